/*
 * Holds the player's options as public mutable fields, with defaults set by the constructor, and
 * moves them between a data stream, the running game and the activity. save writes every field
 * except controlType in a fixed order. load reads them back, gating fields added by later stream
 * formats on its version argument. apply pushes the values onto a GameView, its game and the
 * activity's requested orientation. Other classes, such as OptionClickListener, assign fields
 * directly.
 */
package com.obvora.yukon;

import android.content.pm.ActivityInfo;
import android.os.Build;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.obvora.yukon.locale.LocalizedStrings;

public class Settings
{
    public int gameType;
    public boolean scored;
    public boolean solvableOnly;
    public boolean moveAnimation;
    public boolean dealAnimation;
    public boolean victoryAnimation;
    public boolean autoPlay;
    public String language;
    public boolean soundOn;
    public float volume;
    public int gameNumber;
    public int orientation;
    public int foundationsSide;
    public int faceCards;
    public int cardStyle;
    public int cardBack;
    public float widthRatio;
    public float heightRatio;
    public int promptCounter;
    public boolean skipConfirm;
    public boolean controlType;
    
    public Settings()
    {
        gameType = 0;
        scored = false;
        solvableOnly = false;
        moveAnimation = true;
        dealAnimation = true;
        victoryAnimation = true;
        autoPlay = true;
        language = "en";
        soundOn = true;
        volume = 0.5F;
        gameNumber = 1;
        orientation = 0;
        foundationsSide = 0;
        faceCards = 1;
        cardStyle = 0;
        cardBack = 0;
        widthRatio = -1;
        heightRatio = -1;
        promptCounter = 0;
        skipConfirm = false;
        controlType = true;
    }
    
    /**
     * Returns the next ID, cycling through 1 to 1000000.
     * @return The next ID.
     */
    public int nextId()
    {
        // The modulo keeps the number in 1 to 1000000: 1 gives 2, 999999 gives 1000000, and
        // 1000000 gives 0 + 1 = 1. The new value is also kept in gameNumber.
        gameNumber = (gameNumber % 1000000) + 1;
        return gameNumber;
    }
    
    @SuppressWarnings("deprecation")
    public void apply(GameView host)
    {
        final YukonGame game = host.game;
        // Strings are created only when none exist, so a later change to language does not replace
        // them through apply.
        if (host.app.strings == null)
            host.app.strings = LocalizedStrings.forLanguage(language);
        // Game type, scoring and solvable-only reach the game only while its state is 0; otherwise
        // this call leaves them unchanged.
        if (game.getState() == 0)
            game.setGameOptions(gameType, scored, solvableOnly);
        // Build.VERSION.SDK is a string. If parsing fails the value stays 1, which selects the
        // fixed landscape and portrait constants below.
        int sdkVersion = 1;
        try
        {
            sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        }
        catch (Exception e)
        {
            // keep the lowest version when the SDK string cannot be parsed
        }
        // 0 is unspecified, 1 landscape, 2 portrait. From Gingerbread on, the sensor variants let
        // either direction of that orientation be used. Any other value leaves the requested
        // orientation as it was.
        switch (orientation)
        {
        case 0:
            host.app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            break;
        case 1:
            if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD)
                host.app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            else
                host.app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        case 2:
            if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD)
                host.app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            else
                host.app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        }
        // controlType is never saved or loaded, so it stays true after construction.
        if (host.app.multiTouch)
            host.app.controlType = controlType;
    }
    
    /**
     * The version parameter is the stream format version, not the stored gameType. Reads
     * must mirror save() for the current format. Fields absent from older formats keep their
     * constructor defaults.
     */
    public void load(DataInputStream in, int version) throws IOException
    {
        this.gameType = in.readInt();
        scored = in.readBoolean();
        if (version >= 6)
            solvableOnly = in.readBoolean();
        moveAnimation = in.readBoolean();
        if (version >= 5)
        {
            dealAnimation = in.readBoolean();
            victoryAnimation = in.readBoolean();
        }
        autoPlay = in.readBoolean();
        // The extra flag is read and thrown away so the reads after it stay aligned. For a version
        // 1 stream, the next reads are the language and then orientation, because sound, volume
        // and gameNumber are gated off.
        if (version <= 2) // Older formats store an extra flag that is skipped
            in.readBoolean();
        language = in.readUTF();
        if (version >= 3)
        {
            soundOn = in.readBoolean();
            volume = in.readFloat();
        }
        if (version >= 2)
            gameNumber = in.readInt();
        orientation = in.readInt();
        foundationsSide = in.readInt();
        faceCards = in.readInt();
        cardStyle = in.readInt();
        cardBack = in.readInt();
        widthRatio = in.readFloat();
        heightRatio = in.readFloat();
        promptCounter = in.readInt();
        if (version >= 4)
            skipConfirm = in.readBoolean();
    }
    
    /**
     * Writes 20 values and no version marker, in the order load expects for version 6 or later. A
     * field added here needs a matching read at the same position in load, gated on the format
     * version that introduced it.
     */
    public void save(DataOutputStream out) throws IOException
    {
        out.writeInt(gameType);
        out.writeBoolean(scored);
        out.writeBoolean(solvableOnly);
        out.writeBoolean(moveAnimation);
        out.writeBoolean(dealAnimation);
        out.writeBoolean(victoryAnimation);
        out.writeBoolean(autoPlay);
        out.writeUTF(language);
        out.writeBoolean(soundOn);
        out.writeFloat(volume);
        out.writeInt(gameNumber);
        out.writeInt(orientation);
        out.writeInt(foundationsSide);
        out.writeInt(faceCards);
        out.writeInt(cardStyle);
        out.writeInt(cardBack);
        out.writeFloat(widthRatio);
        out.writeFloat(heightRatio);
        out.writeInt(promptCounter);
        out.writeBoolean(skipConfirm);
    }
}
