package com.obvora.yukon;

import android.content.pm.ActivityInfo;
import android.os.Build;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.obvora.yukon.locale.LocalizedStrings;

/**
 * Persisted user options. The field order in save() is the stream format, and load() accepts older
 * format versions.
 */
public class Settings
{
    public int version;
    public boolean enabled;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    public boolean flagF;
    public boolean flagG;
    public String language;
    public boolean flagH;
    public float scale;
    public int counter;
    public int orientation;
    public int sizeMode;
    public int layoutMode;
    public int optionO;
    public int optionP;
    public float widthRatio;
    public float heightRatio;
    public int optionS;
    public boolean flagT;
    public boolean flagU;
    
    public Settings()
    {
        version = 0;
        enabled = false;
        flagC = false;
        flagD = true;
        flagE = true;
        flagF = true;
        flagG = true;
        language = "en";
        flagH = true;
        scale = 0.5F;
        counter = 1;
        orientation = 0;
        sizeMode = 0;
        layoutMode = 1;
        optionO = 0;
        optionP = 0;
        // A value of -1 serves as the initial state for both ratios.
        widthRatio = -1;
        heightRatio = -1;
        optionS = 0;
        flagT = false;
        flagU = true;
    }
    
    /**
     * Returns the next ID, cycling through 1 to 1000000.
     * @return The next ID.
     */
    public int nextId()
    {
        // Range is 1..1000000 and wraps from 1000000 back to 1. For example, 1000000 % 1000000 + 1
        // = 1.
        counter = (counter % 1000000) + 1;
        return counter;
    }
    
    /**
     * Pushes the settings onto the running app: the strings, the game options, the screen
     * orientation and the control type.
     */
    @SuppressWarnings("deprecation")
    public void apply(GameView host)
    {
        final YukonGame game = host.game;
        if (host.app.settings == null)
            host.app.settings = LocalizedStrings.forLanguage(language);
        // Game options are applied only in state 0.
        if (game.getState() == 0)
            game.setGameOptions(version, enabled, flagC);
        // Defaults to 1 when SDK is not numeric, which selects the fixed-orientation constants.
        int sdkVersion = 1;
        try
        {
            sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        }
        catch (Exception e)
        {
            // keep the lowest version when the SDK string cannot be parsed
        }
        switch (orientation)
        {
        case 0:
            host.app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            break;
        case 1:
            // Sensor landscape and sensor portrait are used only at SDK 9 or higher; earlier
            // levels fall back to fixed orientation.
            if (sdkVersion >= 9)
                host.app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            else
                host.app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        case 2:
            if (sdkVersion >= 9)
                host.app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            else
                host.app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        }
        // flagU is never saved or loaded, so it stays true after construction.
        if (host.app.multiTouch)
            host.app.controlType = flagU;
    }
    
    /**
     * The version parameter is the stream format version; this.version is a stored setting. Reads
     * must mirror save() for the current format. Fields absent from older formats keep their
     * constructor defaults.
     */
    public void load(DataInputStream in, int version) throws IOException
    {
        this.version = in.readInt();
        enabled = in.readBoolean();
        if (version >= 6)
            flagC = in.readBoolean();
        flagD = in.readBoolean();
        if (version >= 5)
        {
            flagE = in.readBoolean();
            flagF = in.readBoolean();
        }
        flagG = in.readBoolean();
        if (version <= 2) // Older formats store an extra flag that is skipped
            in.readBoolean();
        language = in.readUTF();
        if (version >= 3)
        {
            flagH = in.readBoolean();
            scale = in.readFloat();
        }
        if (version >= 2)
            counter = in.readInt();
        orientation = in.readInt();
        sizeMode = in.readInt();
        layoutMode = in.readInt();
        optionO = in.readInt();
        optionP = in.readInt();
        widthRatio = in.readFloat();
        heightRatio = in.readFloat();
        optionS = in.readInt();
        if (version >= 4)
            flagT = in.readBoolean();
    }
    
    /**
     * Always writes the newest format. Any change here needs a matching version gate in load().
     */
    public void save(DataOutputStream out) throws IOException
    {
        out.writeInt(version);
        out.writeBoolean(enabled);
        out.writeBoolean(flagC);
        out.writeBoolean(flagD);
        out.writeBoolean(flagE);
        out.writeBoolean(flagF);
        out.writeBoolean(flagG);
        out.writeUTF(language);
        out.writeBoolean(flagH);
        out.writeFloat(scale);
        out.writeInt(counter);
        out.writeInt(orientation);
        out.writeInt(sizeMode);
        out.writeInt(layoutMode);
        out.writeInt(optionO);
        out.writeInt(optionP);
        out.writeFloat(widthRatio);
        out.writeFloat(heightRatio);
        out.writeInt(optionS);
        out.writeBoolean(flagT);
    }
}
