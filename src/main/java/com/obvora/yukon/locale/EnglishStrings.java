/*
 * Supplies the English wording for every text the game asks of LocalizedStrings: menus, options,
 * statistics lines, dialogs, share templates and network messages. Each method returns a literal
 * and keeps no state, so calls may come in any order. The only choices made are by a boolean b,
 * where true picks the shorter form, and by an int index that selects a share or message variant.
 * Many texts carry the control characters \001 to \006 as markers, which this class leaves in
 * place for the code that formats them.
 */
package com.obvora.yukon.locale;

/**
 * English strings; also the fallback for any language without its own table.
 */
public class EnglishStrings extends LocalizedStrings
{
    @Override
    public String getHeaderLine(final boolean b)
    {
        // With b true the heading shrinks to the \006 marker followed by "stats:"; in both forms
        // \006 appears exactly once.
        return b ? "\006 stats:" : "My statistics for \006:";
    }
    
    @Override
    public String getLastGameLine(final boolean b)
    {
        // Both forms keep the \001 marker and the closing period; only the label in front of it
        // shortens.
        return b ? "Last: \001." : "Last game: \001.";
    }
    
    @Override
    public String getCurrentGameLine(final boolean b)
    {
        // Same pattern as getLastGameLine: the label shortens with b and \001 stays.
        return b ? "Now: \001." : "Current game: \001.";
    }
    
    @Override
    public String getGameNumberLine(final boolean b)
    {
        // The short form is a bare "#" and the long one "game #"; neither contains a marker.
        return b ? "#" : "game #";
    }
    
    @Override
    public String getScoreLine(final boolean b)
    {
        // b is ignored: the same label, trailing space included, is returned for both forms.
        return "score ";
    }
    
    @Override
    public String getTimeLine(final boolean b)
    {
        // As with getScoreLine, b has no effect on the result.
        return "time ";
    }
    
    @Override
    public String getBestLine(final boolean b)
    {
        // b has no effect; the text always holds the \002 marker.
        return "Best: \002.";
    }
    
    @Override
    public String getAverageLine(final boolean b)
    {
        // Only the label shortens with b; the \003 marker and the period are kept in both forms.
        return b ? "Avg: \003." : "Average: \003.";
    }
    
    @Override
    public String getWonLine(final boolean b)
    {
        // The short form is empty, so a compact line carries no label word at all; the long form
        // ends in a space.
        return b ? "" : "won ";
    }
    
    @Override
    public String getLostLine(final boolean b)
    {
        // Same rule as getWonLine: empty when b is true.
        return b ? "" : "lost ";
    }
    
    @Override
    public String getPercentLine(final boolean b)
    {
        // Same rule again: empty for the short form, a label with a trailing space for the long
        // one.
        return b ? "" : "win rate ";
    }
    
    @Override
    public String getCountsLine(final boolean b)
    {
        // b has no effect here; \004 is the only marker.
        return "Games: \004.";
    }
    
    @Override
    public String getSessionScoreLine(final boolean b)
    {
        // Short "now " or long "current ", each with a trailing space.
        return b ? "now " : "current ";
    }
    
    @Override
    public String getStreaksLine(final boolean b)
    {
        // b has no effect; \005 is the only marker.
        return "Streaks: \005.";
    }
    
    @Override
    public String getGameText()
    {
        return "Game";
    }
    
    @Override
    public String getUndoText()
    {
        return "Undo";
    }
    
    @Override
    public String getRedoText()
    {
        return "Redo";
    }
    
    @Override
    public String getHintText()
    {
        return "Hint";
    }
    
    @Override
    public String getOptionsText()
    {
        return "Options";
    }
    
    @Override
    public String getStatisticsText()
    {
        return "Statistics";
    }
    
    @Override
    public String getHelpText()
    {
        return "Help";
    }
    
    @Override
    public String getWinMessage()
    {
        return "Congratulations, you won!";
    }
    
    @Override
    public String getNextGameText()
    {
        return "Next game";
    }
    
    @Override
    public String getShareText()
    {
        return "Share";
    }
    
    @Override
    public String getRateText()
    {
        return "Rate this app";
    }
    
    @Override
    public String getAboutMessage()
    {
        // The newline splits the text into two lines, with the \001 marker on the second.
        return "Yukon Solitaire\nVersion \001";
    }
    
    @Override
    public String getItemText(final int index)
    {
        // Index 0 gives the full sentence with markers \001, \002 and \003; every other index,
        // negative or large, falls to the default and returns only \003.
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
        // Indexes 2 and 4 append STORE_URL, which is not declared in this class: 2 after two HTML
        // line breaks and a lead-in, 4 after a single space. Any other index gets the bare
        // sentence with no link. For example, index 4 yields the sentence, a space, then
        // STORE_URL.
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
        // index is ignored; the result is the same as the no-argument getShareUrl.
        return STORE_URL;
    }
    
    @Override
    public String getStatusFormat(final int index)
    {
        // index is ignored; \001 and \002 mark where the score and time go.
        return "Score: \001   Time: \002";
    }
    
    @Override
    public String getMessageTemplate(final int index)
    {
        // Follows getShareTemplate's indexes: 2 puts an HTML line break and a lead-in between \001
        // and STORE_URL, 4 puts STORE_URL on a new line, and any other index returns \001 alone.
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
    public String getBackText()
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
    public String getGooglePlusLabel()
    {
        return "Google+";
    }
    
    @Override
    public String getFacebookLabel()
    {
        return "Facebook";
    }
    
    @Override
    public String getTwitterLabel()
    {
        return "Twitter";
    }
    
    @Override
    public String getMoreLabel()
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
    
    /**
     * Same value as getShareUrl(int), which ignores its index.
     */
    @Override
    public String getShareUrl()
    {
        return STORE_URL;
    }
    
    @Override
    public String getPictureUrl()
    {
        // Returns an empty string rather than null.
        return "";
    }
    
    @Override
    public String getHelpUrl()
    {
        return "file:///android_asset/help_en.html";
    }
    
    @Override
    public String getHelpTitle()
    {
        return "Help";
    }
    
    @Override
    public String getFeedbackSubject()
    {
        return "Yukon Solitaire feedback";
    }
    
    @Override
    public String getGameTypeTitle()
    {
        return "Game type";
    }
    
    @Override
    public String getYukonChoice()
    {
        return "Yukon";
    }
    
    @Override
    public String getAlaskaChoice()
    {
        return "Alaska";
    }
    
    @Override
    public String getRussianChoice()
    {
        return "Russian";
    }
    
    @Override
    public String getScoredTitle()
    {
        return "Score and time";
    }
    
    @Override
    public String getSolvableOnlyTitle()
    {
        return "Solvable games only";
    }
    
    @Override
    public String getAutoPlayTitle()
    {
        return "Auto-play to foundations";
    }
    
    @Override
    public String getSkipConfirmTitle()
    {
        return "Don't ask to confirm";
    }
    
    @Override
    public String getSkipConfirmDescription()
    {
        return "New game and give up act at once";
    }
    
    @Override
    public String getAnimationsTitle()
    {
        return "Animations";
    }
    
    @Override
    public String getMoveAnimationTitle()
    {
        return "Card moves";
    }
    
    @Override
    public String getDealAnimationTitle()
    {
        return "Deal";
    }
    
    @Override
    public String getVictoryAnimationTitle()
    {
        return "Victory";
    }
    
    @Override
    public String getSoundTitle()
    {
        return "Sound";
    }
    
    @Override
    public String getOrientationTitle()
    {
        return "Orientation";
    }
    
    @Override
    public String getOrientationAutomatic()
    {
        return "Automatic";
    }
    
    @Override
    public String getOrientationLandscape()
    {
        return "Landscape";
    }
    
    @Override
    public String getOrientationPortrait()
    {
        return "Portrait";
    }
    
    @Override
    public String getFoundationsTitle()
    {
        return "Foundations";
    }
    
    @Override
    public String getFoundationsLeft()
    {
        return "Left";
    }
    
    @Override
    public String getFoundationsRight()
    {
        return "Right";
    }
    
    @Override
    public String getStatusBarTitle()
    {
        return "Status bar";
    }
    
    @Override
    public String getStatusBarHidden()
    {
        return "Hidden";
    }
    
    @Override
    public String getStatusBarShown()
    {
        return "Shown";
    }
    
    @Override
    public String getThemeTitle()
    {
        return "Theme";
    }
    
    @Override
    public String getThemeEmerald()
    {
        return "Emerald";
    }
    
    @Override
    public String getThemeAmber()
    {
        return "Amber";
    }
    
    @Override
    public String getThemeAqua()
    {
        return "Aqua";
    }
    
    @Override
    public String getThemeMidnight()
    {
        return "Midnight";
    }
    
    @Override
    public String getThemeOrchid()
    {
        return "Orchid";
    }
    
    @Override
    public String getThemeRuby()
    {
        return "Ruby";
    }
    
    @Override
    public String getCardsTitle()
    {
        return "Cards";
    }
    
    @Override
    public String getFaceCardsCaption()
    {
        return "Face cards";
    }
    
    @Override
    public String getCardStyleCaption()
    {
        return "Card style";
    }
    
    @Override
    public String getCardBackCaption()
    {
        return "Card back";
    }
    
    @Override
    public String getFaceCardsSimple()
    {
        return "Simple";
    }
    
    @Override
    public String getFaceCardsEnglish()
    {
        return "English";
    }
    
    @Override
    public String getFaceCardsFrench()
    {
        return "French";
    }
    
    @Override
    public String getCardStyleAutomatic()
    {
        return "Automatic";
    }
    
    @Override
    public String getCardStyleClassic()
    {
        return "Classic";
    }
    
    @Override
    public String getCardStyleLarge()
    {
        return "Large";
    }
    
    @Override
    public String getCardBackBlue()
    {
        return "Blue";
    }
    
    @Override
    public String getCardBackRed()
    {
        return "Red";
    }
    
    @Override
    public String getCardBackGreen()
    {
        return "Green";
    }
    
    @Override
    public String getCardBackGrey()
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
    public String getCardSizeInfoText()
    {
        return "Drag the slider to set the card size.";
    }
    
    @Override
    public String getPanelSubtitle()
    {
        return "Stats";
    }
    
    @Override
    public String getLastGameTitle()
    {
        return "Last game";
    }
    
    @Override
    public String getSessionTitle()
    {
        return "Current";
    }
    
    @Override
    public String getGameNumberLabel()
    {
        return "Game number";
    }
    
    @Override
    public String getTimeLabel()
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
    public String getShareStatsLabel()
    {
        return "Share statistics";
    }
    
    @Override
    public String getPositiveSuffix()
    {
        // Single letters, unlike the full words returned by getWonLabel and getLostLabel.
        return "W";
    }
    
    @Override
    public String getNegativeSuffix()
    {
        return "L";
    }
    
    @Override
    public String getResetQuestion()
    {
        return "Reset the statistics of this game type?";
    }
    
    @Override
    public String getCancelLabel()
    {
        return "Cancel";
    }
    
    @Override
    public String getResetLabel()
    {
        return "Reset";
    }
    
    @Override
    public String getInputPrompt()
    {
        return "Enter the code you got when you exported your statistics:";
    }
    
    @Override
    public String getImportLabel()
    {
        return "Import";
    }
    
    @Override
    public String getExportLabel()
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
        // \001 is the only marker; the rest of the sentence is fixed.
        return "Your statistics were exported. To import them on another device, enter this code: \001";
    }
    
    @Override
    public String getOptionsTitle()
    {
        return "Options";
    }
    
    @Override
    public String getStatisticsTitle()
    {
        return "Statistics";
    }
    
    @Override
    public String getNewGameText()
    {
        return "New game";
    }
    
    @Override
    public String getGameNumberText()
    {
        return "Game number";
    }
    
    @Override
    public String getRestartText()
    {
        return "Restart";
    }
    
    @Override
    public String getEndGameText()
    {
        return "End game";
    }
    
    @Override
    public String getExitText()
    {
        return "Exit";
    }
}
