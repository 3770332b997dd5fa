/*
 * Supplies the game's texts in one language. Each language is a subclass that implements the
 * abstract getters, and the static forLanguage picks the subclass from a language code. Several
 * getters return templates in which control characters from \001 to \006 mark where values are
 * substituted, and the comments on those getters say which value goes where. Settings.apply calls
 * forLanguage with the saved language when no strings are set yet. MenuDialog takes its five item
 * labels from the last five getters.
 */
package com.obvora.yukon.locale;

/**
 * Not instantiated directly. forLanguage returns one of its language subclasses, each of which
 * must implement every abstract getter below.
 */
public abstract class LocalizedStrings
{
    /**
     * The app's store page, used as the share link.
     */
    static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.obvora.yukon";
    
    /**
     * Matches by case-sensitive prefix. "en-US" gives English, "bg" or "bg_BG" gives Bulgarian,
     * and anything else, including "EN" or "fr", falls back to English. lang must not be null,
     * because startsWith is called on it. Each call builds a new instance.
     */
    public static LocalizedStrings forLanguage(String lang)
    {
        if (lang.startsWith("en"))
            return new EnglishStrings();
        if (lang.startsWith("bg"))
            return new BulgarianStrings();
        return new EnglishStrings();
    }
    
    /**
     * Lines of the shared statistics text; b asks for the compact one-line form. The section lines
     * carry the token of their section (\001 to \005) and the header line \006 for the game type.
     */
    public abstract String getHeaderLine(final boolean b);
    
    /**
     * Takes the same compact flag as getHeaderLine; this getter and the other line getters through
     * getStreaksLine each have two forms, selected by b.
     */
    public abstract String getLastGameLine(final boolean b);
    
    public abstract String getCurrentGameLine(final boolean b);
    
    public abstract String getGameNumberLine(final boolean b);
    
    public abstract String getScoreLine(final boolean b);
    
    public abstract String getTimeLine(final boolean b);
    
    public abstract String getBestLine(final boolean b);
    
    public abstract String getAverageLine(final boolean b);
    
    public abstract String getWonLine(final boolean b);
    
    public abstract String getLostLine(final boolean b);
    
    public abstract String getPercentLine(final boolean b);
    
    public abstract String getCountsLine(final boolean b);
    
    public abstract String getSessionScoreLine(final boolean b);
    
    public abstract String getStreaksLine(final boolean b);
    
    /**
     * From here on most getters take no argument and return a text in the subclass's language.
     */
    public abstract String getGameText();
    
    public abstract String getUndoText();
    
    public abstract String getRedoText();
    
    public abstract String getHintText();
    
    public abstract String getOptionsText();
    
    public abstract String getStatisticsText();
    
    public abstract String getHelpText();
    
    public abstract String getWinMessage();
    
    public abstract String getNextGameText();
    
    public abstract String getShareText();
    
    public abstract String getRateText();
    
    public abstract String getAboutMessage();
    
    /**
     * Index 0 takes the time at \001, the score at \002 and the game type at \003; any other index
     * only the game type at \003.
     */
    public abstract String getItemText(final int index);
    
    /**
     * Per share target 0 to 4: \001 takes the item text and \003 the deal number.
     */
    public abstract String getShareTemplate(final int index);
    
    /**
     * Indexed per share target like getShareTemplate. getShareUrl() without an argument is a
     * separate overload, so dropping the index changes which method runs.
     */
    public abstract String getShareUrl(final int index);
    
    /**
     * Score at \001 and time at \002.
     */
    public abstract String getStatusFormat(final int index);
    
    /**
     * Per share mode 0 to 4, \001 takes the whole statistics text; mode 2 is HTML.
     */
    public abstract String getMessageTemplate(final int index);
    
    public abstract String getNewGameMessage();
    
    public abstract String getBackText();
    
    public abstract String getCheckboxLabel();
    
    public abstract String getCheckboxDetail();
    
    public abstract String getNoMovesMessage();
    
    public abstract String getNotSolvableMessage();
    
    public abstract String getRetryText();
    
    public abstract String getQuitMessage();
    
    /**
     * BoardScreen sizes the score bitmap from this label plus 14 sample characters, cut at 19,
     * so the label is 5 characters long.
     */
    public abstract String getScoreLabel();
    
    public abstract String getGooglePlusLabel();
    
    public abstract String getFacebookLabel();
    
    public abstract String getTwitterLabel();
    
    public abstract String getMoreLabel();
    
    public abstract String getReportSubject();
    
    public abstract String getChooserTitle();
    
    /**
     * No-argument overload of getShareUrl(int); every subclass has to implement both.
     */
    public abstract String getShareUrl();
    
    public abstract String getPictureUrl();
    
    public abstract String getHelpUrl();
    
    public abstract String getHelpTitle();
    
    public abstract String getFeedbackSubject();
    
    public abstract String getGameTypeTitle();
    
    public abstract String getYukonChoice();
    
    public abstract String getAlaskaChoice();
    
    public abstract String getRussianChoice();
    
    public abstract String getScoredTitle();
    
    public abstract String getSolvableOnlyTitle();
    
    public abstract String getAutoPlayTitle();
    
    public abstract String getSkipConfirmTitle();
    
    public abstract String getSkipConfirmDescription();
    
    public abstract String getAnimationsTitle();
    
    public abstract String getMoveAnimationTitle();
    
    public abstract String getDealAnimationTitle();
    
    public abstract String getVictoryAnimationTitle();
    
    public abstract String getSoundTitle();
    
    public abstract String getOrientationTitle();
    
    public abstract String getOrientationAutomatic();
    
    public abstract String getOrientationLandscape();
    
    public abstract String getOrientationPortrait();
    
    public abstract String getFoundationsTitle();
    
    public abstract String getFoundationsLeft();
    
    public abstract String getFoundationsRight();
    
    public abstract String getStatusBarTitle();
    
    public abstract String getStatusBarHidden();
    
    public abstract String getStatusBarShown();
    
    public abstract String getThemeTitle();
    
    public abstract String getThemeEmerald();
    
    public abstract String getThemeAmber();
    
    public abstract String getThemeAqua();
    
    public abstract String getThemeMidnight();
    
    public abstract String getThemeOrchid();
    
    public abstract String getThemeRuby();
    
    public abstract String getCardsTitle();
    
    public abstract String getFaceCardsCaption();
    
    public abstract String getCardStyleCaption();
    
    public abstract String getCardBackCaption();
    
    public abstract String getFaceCardsSimple();
    
    public abstract String getFaceCardsEnglish();
    
    public abstract String getFaceCardsFrench();
    
    public abstract String getCardStyleAutomatic();
    
    public abstract String getCardStyleClassic();
    
    public abstract String getCardStyleLarge();
    
    public abstract String getCardBackBlue();
    
    public abstract String getCardBackRed();
    
    public abstract String getCardBackGreen();
    
    public abstract String getCardBackGrey();
    
    public abstract String getTopSectionCaption();
    
    public abstract String getMiddleSectionCaption();
    
    public abstract String getBottomSectionCaption();
    
    public abstract String getGameInfoText();
    
    public abstract String getCardSizeInfoText();
    
    public abstract String getPanelSubtitle();
    
    public abstract String getLastGameTitle();
    
    public abstract String getSessionTitle();
    
    public abstract String getGameNumberLabel();
    
    public abstract String getTimeLabel();
    
    public abstract String getBestTitle();
    
    public abstract String getAverageTitle();
    
    public abstract String getCountsTitle();
    
    public abstract String getWonLabel();
    
    public abstract String getLostLabel();
    
    public abstract String getPercentLabel();
    
    public abstract String getTotalsTitle();
    
    public abstract String getShareStatsLabel();
    
    public abstract String getPositiveSuffix();
    
    public abstract String getNegativeSuffix();
    
    public abstract String getResetQuestion();
    
    public abstract String getCancelLabel();
    
    public abstract String getResetLabel();
    
    public abstract String getInputPrompt();
    
    public abstract String getImportLabel();
    
    public abstract String getExportLabel();
    
    /**
     * These five accessors have no get prefix, but each is still abstract and must be implemented
     * by every subclass.
     */
    public abstract String progressMessage();
    
    public abstract String errorMessage();
    
    public abstract String failMessage();
    
    public abstract String notFoundMessage();
    
    public abstract String resultTemplate();
    
    public abstract String getOptionsTitle();
    
    public abstract String getStatisticsTitle();
    
    /**
     * MenuDialog shows this label and the next four as its items, in this order, with ids 402,
     * 405, 404, 400 and 403. The third and fourth items are disabled while the game state is 0.
     */
    public abstract String getNewGameText();
    
    public abstract String getGameNumberText();
    
    public abstract String getRestartText();
    
    public abstract String getEndGameText();
    
    /**
     * Last menu item; MenuDialog wraps focus from its button down to the first item's button, and
     * from the first item up to this one.
     */
    public abstract String getExitText();
}
