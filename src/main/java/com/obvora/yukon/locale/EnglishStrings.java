package com.obvora.yukon.locale;

/**
 * English strings; also the fallback for any language without its own table.
 */
public class EnglishStrings extends LocalizedStrings
{
    @Override
    public String getHeaderLine(final boolean b)
    {
        return b ? "\006 stats:" : "My statistics for \006:";
    }
    
    @Override
    public String getCurrentGameLine(final boolean b)
    {
        return b ? "Last: \001." : "Last game: \001.";
    }
    
    @Override
    public String getSessionLine(final boolean b)
    {
        return b ? "Now: \001." : "Current game: \001.";
    }
    
    @Override
    public String getTimeLine(final boolean b)
    {
        return b ? "#" : "game #";
    }
    
    @Override
    public String getExtraLine(final boolean b)
    {
        return "score ";
    }
    
    @Override
    public String getLastLine(final boolean b)
    {
        return "time ";
    }
    
    @Override
    public String getBestLine(final boolean b)
    {
        return "Best: \002.";
    }
    
    @Override
    public String getAverageLine(final boolean b)
    {
        return b ? "Avg: \003." : "Average: \003.";
    }
    
    @Override
    public String getWonLine(final boolean b)
    {
        return b ? "" : "won ";
    }
    
    @Override
    public String getLostLine(final boolean b)
    {
        return b ? "" : "lost ";
    }
    
    @Override
    public String getPercentLine(final boolean b)
    {
        return b ? "" : "win rate ";
    }
    
    @Override
    public String getCountsLine(final boolean b)
    {
        return "Games: \004.";
    }
    
    @Override
    public String getSessionScoreLine(final boolean b)
    {
        return b ? "now " : "current ";
    }
    
    @Override
    public String getTotalsLine(final boolean b)
    {
        return "Streaks: \005.";
    }
    
    @Override
    public String getSixthItemText()
    {
        return "Game";
    }
    
    @Override
    public String getSeventhItemText()
    {
        return "Undo";
    }
    
    @Override
    public String getEighthItemText()
    {
        return "Redo";
    }
    
    @Override
    public String getNinthItemText()
    {
        return "Hint";
    }
    
    @Override
    public String getTenthItemText()
    {
        return "Options";
    }
    
    @Override
    public String getEleventhItemText()
    {
        return "Statistics";
    }
    
    @Override
    public String getTwelfthItemText()
    {
        return "Help";
    }
    
    @Override
    public String getWinMessage()
    {
        return "Congratulations, you won!";
    }
    
    @Override
    public String getKeepGameText()
    {
        return "Next game";
    }
    
    @Override
    public String getReplayText()
    {
        return "Share";
    }
    
    @Override
    public String getPlayAgainText()
    {
        return "Rate this app";
    }
    
    @Override
    public String getAboutMessage()
    {
        return "Yukon Solitaire\nVersion \001";
    }
    
    @Override
    public String getItemText(final int index)
    {
        switch (index)
        {
        case 0:
            return "\003 with \002 points in \001";
        default:
            return "\003";
        }
    }
    
    @Override
    public String getShareTemplate(final int index)
    {
        switch (index)
        {
        case 2:
            return "I won a game of \001. Deal #\003.<br/><br/>Get Yukon Solitaire: " + STORE_URL;
        case 4:
            return "I won a game of \001. Deal #\003. " + STORE_URL;
        default:
            return "I won a game of \001. Deal #\003.";
        }
    }
    
    @Override
    public String getShareUrl(final int index)
    {
        return STORE_URL;
    }
    
    @Override
    public String getStatusFormat(final int index)
    {
        return "Score: \001   Time: \002";
    }
    
    @Override
    public String getMessageTemplate(final int index)
    {
        switch (index)
        {
        case 2:
            return "\001<br/>Yukon Solitaire: " + STORE_URL;
        case 4:
            return "\001\n" + STORE_URL;
        default:
            return "\001";
        }
    }
    
    @Override
    public String getNewGameMessage()
    {
        return "Start a new game? The current game will be lost.";
    }
    
    @Override
    public String getOkText()
    {
        return "Back";
    }
    
    @Override
    public String getCheckboxLabel()
    {
        return "Don't ask again";
    }
    
    @Override
    public String getCheckboxDetail()
    {
        return "You can turn this back on in Options.";
    }
    
    @Override
    public String getNoMovesMessage()
    {
        return "No moves found.";
    }
    
    @Override
    public String getNotSolvableMessage()
    {
        return "No solution is known for this game number.";
    }
    
    @Override
    public String getRetryText()
    {
        return "Play";
    }
    
    @Override
    public String getQuitMessage()
    {
        return "End the current game?";
    }
    
    @Override
    public String getScoreLabel()
    {
        return "Score";
    }
    
    @Override
    public String getReportOne()
    {
        return "Google+";
    }
    
    @Override
    public String getReportTwo()
    {
        return "Facebook";
    }
    
    @Override
    public String getReportThree()
    {
        return "Twitter";
    }
    
    @Override
    public String getReportFour()
    {
        return "More";
    }
    
    @Override
    public String getReportSubject()
    {
        return "My Yukon Solitaire statistics";
    }
    
    @Override
    public String getChooserTitle()
    {
        return "Choose an app";
    }
    
    @Override
    public String getShareUrl()
    {
        return STORE_URL;
    }
    
    @Override
    public String getPictureUrl()
    {
        return "";
    }
    
    @Override
    public String getHelpUrl()
    {
        return "file:///android_asset/help_en.html";
    }
    
    @Override
    public String getStyle()
    {
        return "Help";
    }
    
    @Override
    public String getFeedbackSubject()
    {
        return "Yukon Solitaire feedback";
    }
    
    @Override
    public String getPrimaryTitle()
    {
        return "Game type";
    }
    
    @Override
    public String getPrimaryChoice1()
    {
        return "Yukon";
    }
    
    @Override
    public String getPrimaryChoice2()
    {
        return "Alaska";
    }
    
    @Override
    public String getPrimaryChoice3()
    {
        return "Russian";
    }
    
    @Override
    public String getSecondaryTitle()
    {
        return "Score and time";
    }
    
    @Override
    public String getTrackedOptionTitle()
    {
        return "Solvable games only";
    }
    
    @Override
    public String getSimpleOptionTitle()
    {
        return "Auto-play to foundations";
    }
    
    @Override
    public String getDescribedOptionTitle()
    {
        return "Don't ask to confirm";
    }
    
    @Override
    public String getDescribedOptionDescription()
    {
        return "New game and give up act at once";
    }
    
    @Override
    public String getMenuTitle()
    {
        return "Animations";
    }
    
    @Override
    public String getTopMenuOptionTitle()
    {
        return "Card moves";
    }
    
    @Override
    public String getMiddleMenuOptionTitle()
    {
        return "Deal";
    }
    
    @Override
    public String getBottomMenuOptionTitle()
    {
        return "Victory";
    }
    
    @Override
    public String getSliderToggleTitle()
    {
        return "Sound";
    }
    
    @Override
    public String getLevelTitle()
    {
        return "Orientation";
    }
    
    @Override
    public String getSecondaryChoice1()
    {
        return "Automatic";
    }
    
    @Override
    public String getSecondaryChoice2()
    {
        return "Landscape";
    }
    
    @Override
    public String getSecondaryChoice3()
    {
        return "Portrait";
    }
    
    @Override
    public String getSizeModeTitle()
    {
        return "Foundations";
    }
    
    @Override
    public String getTertiaryChoice1()
    {
        return "Left";
    }
    
    @Override
    public String getTertiaryChoice2()
    {
        return "Right";
    }
    
    @Override
    public String getStatusBarTitle()
    {
        return "Status bar";
    }
    
    @Override
    public String getQuaternaryChoice1()
    {
        return "Hidden";
    }
    
    @Override
    public String getQuaternaryChoice3()
    {
        return "Shown";
    }
    
    @Override
    public String getThemeTitle()
    {
        return "Theme";
    }
    
    @Override
    public String getQuinaryChoice1()
    {
        return "Emerald";
    }
    
    @Override
    public String getQuinaryChoice2()
    {
        return "Amber";
    }
    
    @Override
    public String getQuinaryChoice3()
    {
        return "Aqua";
    }
    
    @Override
    public String getQuinaryChoice4()
    {
        return "Midnight";
    }
    
    @Override
    public String getQuinaryChoice5()
    {
        return "Orchid";
    }
    
    @Override
    public String getQuinaryChoice6()
    {
        return "Ruby";
    }
    
    @Override
    public String getLayoutTitle()
    {
        return "Cards";
    }
    
    @Override
    public String getLayoutModeCaption()
    {
        return "Face cards";
    }
    
    @Override
    public String getLayoutSubModeCaption()
    {
        return "Card style";
    }
    
    @Override
    public String getLayoutExtraModeCaption()
    {
        return "Card back";
    }
    
    @Override
    public String getSenaryChoice1()
    {
        return "Simple";
    }
    
    @Override
    public String getSenaryChoice2()
    {
        return "English";
    }
    
    @Override
    public String getSenaryChoice3()
    {
        return "French";
    }
    
    @Override
    public String getSeptenaryChoice1()
    {
        return "Automatic";
    }
    
    @Override
    public String getSeptenaryChoice2()
    {
        return "Classic";
    }
    
    @Override
    public String getSeptenaryChoice3()
    {
        return "Large";
    }
    
    @Override
    public String getOctonaryChoice1()
    {
        return "Blue";
    }
    
    @Override
    public String getOctonaryChoice2()
    {
        return "Red";
    }
    
    @Override
    public String getOctonaryChoice3()
    {
        return "Green";
    }
    
    @Override
    public String getOctonaryChoice4()
    {
        return "Grey";
    }
    
    @Override
    public String getTopSectionCaption()
    {
        return "Game";
    }
    
    @Override
    public String getMiddleSectionCaption()
    {
        return "Animation and sound";
    }
    
    @Override
    public String getBottomSectionCaption()
    {
        return "Display";
    }
    
    @Override
    public String getGameInfoText()
    {
        return "The new game type starts with the next game.";
    }
    
    @Override
    public String getLevelInfoText()
    {
        return "Drag the slider to set the card size.";
    }
    
    @Override
    public String getPanelSubtitle()
    {
        return "Stats";
    }
    
    @Override
    public String getCurrentGameTitle()
    {
        return "Last game";
    }
    
    @Override
    public String getSessionTitle()
    {
        return "Current";
    }
    
    @Override
    public String getTimeLabel()
    {
        return "Game number";
    }
    
    @Override
    public String getExtraLabel()
    {
        return "Score";
    }
    
    @Override
    public String getLastLabel()
    {
        return "Time";
    }
    
    @Override
    public String getBestTitle()
    {
        return "Best";
    }
    
    @Override
    public String getAverageTitle()
    {
        return "Average";
    }
    
    @Override
    public String getCountsTitle()
    {
        return "Games";
    }
    
    @Override
    public String getWonLabel()
    {
        return "Won";
    }
    
    @Override
    public String getLostLabel()
    {
        return "Lost";
    }
    
    @Override
    public String getPercentLabel()
    {
        return "Win rate";
    }
    
    @Override
    public String getTotalsTitle()
    {
        return "Streaks";
    }
    
    @Override
    public String getHelpLabel()
    {
        return "Share statistics";
    }
    
    @Override
    public String getPositiveSuffix()
    {
        return "W";
    }
    
    @Override
    public String getNegativeSuffix()
    {
        return "L";
    }
    
    @Override
    public String getInfoText()
    {
        return "Reset the statistics of this game type?";
    }
    
    @Override
    public String getConfirmLabel()
    {
        return "Cancel";
    }
    
    @Override
    public String getMenuItemOne()
    {
        return "Reset";
    }
    
    @Override
    public String getInputPrompt()
    {
        return "Enter the code you got when you exported your statistics:";
    }
    
    @Override
    public String getInputCancel()
    {
        return "Import";
    }
    
    @Override
    public String getMenuItemFour()
    {
        return "Export";
    }
    
    @Override
    public String progressMessage()
    {
        return "Please wait...";
    }
    
    @Override
    public String errorMessage()
    {
        return "The server could not be reached. Please try again later.";
    }
    
    @Override
    public String failMessage()
    {
        return "No connection. Check your network and try again.";
    }
    
    @Override
    public String notFoundMessage()
    {
        return "No statistics were found for this code.";
    }
    
    @Override
    public String resultTemplate()
    {
        return "Your statistics were exported. To import them on another device, enter this code: \001";
    }
    
    @Override
    public String getOptionsTitle()
    {
        return "Options";
    }
    
    @Override
    public String getPanelTitle()
    {
        return "Statistics";
    }
    
    @Override
    public String getFirstItemText()
    {
        return "New game";
    }
    
    @Override
    public String getSecondItemText()
    {
        return "Game number";
    }
    
    @Override
    public String getThirdItemText()
    {
        return "Restart";
    }
    
    @Override
    public String getFourthItemText()
    {
        return "End game";
    }
    
    @Override
    public String getFifthItemText()
    {
        return "Exit";
    }
}
