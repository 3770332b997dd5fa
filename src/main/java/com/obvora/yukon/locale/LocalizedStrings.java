package com.obvora.yukon.locale;

/**
 * Abstract string table, with one subclass per language.
 */
public abstract class LocalizedStrings
{
    /**
     * The app's store page, used as the share link.
     */
    static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.obvora.yukon";
    
    /**
     * Matches by prefix, so "en-US" gives English and "bg" gives Bulgarian. Any other code falls
     * back to English. A null lang throws.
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
    
    public abstract String getCurrentGameLine(final boolean b);
    
    public abstract String getSessionLine(final boolean b);
    
    public abstract String getTimeLine(final boolean b);
    
    public abstract String getExtraLine(final boolean b);
    
    public abstract String getLastLine(final boolean b);
    
    public abstract String getBestLine(final boolean b);
    
    public abstract String getAverageLine(final boolean b);
    
    public abstract String getWonLine(final boolean b);
    
    public abstract String getLostLine(final boolean b);
    
    public abstract String getPercentLine(final boolean b);
    
    public abstract String getCountsLine(final boolean b);
    
    public abstract String getSessionScoreLine(final boolean b);
    
    public abstract String getTotalsLine(final boolean b);
    
    public abstract String getSixthItemText();
    
    public abstract String getSeventhItemText();
    
    public abstract String getEighthItemText();
    
    public abstract String getNinthItemText();
    
    public abstract String getTenthItemText();
    
    public abstract String getEleventhItemText();
    
    public abstract String getTwelfthItemText();
    
    public abstract String getWinMessage();
    
    public abstract String getKeepGameText();
    
    public abstract String getReplayText();
    
    public abstract String getPlayAgainText();
    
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
    
    public abstract String getOkText();
    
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
    
    public abstract String getReportOne();
    
    public abstract String getReportTwo();
    
    public abstract String getReportThree();
    
    public abstract String getReportFour();
    
    public abstract String getReportSubject();
    
    public abstract String getChooserTitle();
    
    public abstract String getShareUrl();
    
    public abstract String getPictureUrl();
    
    public abstract String getHelpUrl();
    
    public abstract String getStyle();
    
    public abstract String getFeedbackSubject();
    
    public abstract String getPrimaryTitle();
    
    public abstract String getPrimaryChoice1();
    
    public abstract String getPrimaryChoice2();
    
    public abstract String getPrimaryChoice3();
    
    public abstract String getSecondaryTitle();
    
    public abstract String getTrackedOptionTitle();
    
    public abstract String getSimpleOptionTitle();
    
    public abstract String getDescribedOptionTitle();
    
    public abstract String getDescribedOptionDescription();
    
    public abstract String getMenuTitle();
    
    public abstract String getTopMenuOptionTitle();
    
    public abstract String getMiddleMenuOptionTitle();
    
    public abstract String getBottomMenuOptionTitle();
    
    public abstract String getSliderToggleTitle();
    
    public abstract String getLevelTitle();
    
    public abstract String getSecondaryChoice1();
    
    public abstract String getSecondaryChoice2();
    
    public abstract String getSecondaryChoice3();
    
    public abstract String getSizeModeTitle();
    
    public abstract String getTertiaryChoice1();
    
    public abstract String getTertiaryChoice2();
    
    public abstract String getStatusBarTitle();
    
    public abstract String getQuaternaryChoice1();
    
    public abstract String getQuaternaryChoice3();
    
    public abstract String getThemeTitle();
    
    public abstract String getQuinaryChoice1();
    
    public abstract String getQuinaryChoice2();
    
    public abstract String getQuinaryChoice3();
    
    public abstract String getQuinaryChoice4();
    
    public abstract String getQuinaryChoice5();
    
    public abstract String getQuinaryChoice6();
    
    public abstract String getLayoutTitle();
    
    public abstract String getLayoutModeCaption();
    
    public abstract String getLayoutSubModeCaption();
    
    public abstract String getLayoutExtraModeCaption();
    
    public abstract String getSenaryChoice1();
    
    public abstract String getSenaryChoice2();
    
    public abstract String getSenaryChoice3();
    
    public abstract String getSeptenaryChoice1();
    
    public abstract String getSeptenaryChoice2();
    
    public abstract String getSeptenaryChoice3();
    
    public abstract String getOctonaryChoice1();
    
    public abstract String getOctonaryChoice2();
    
    public abstract String getOctonaryChoice3();
    
    public abstract String getOctonaryChoice4();
    
    public abstract String getTopSectionCaption();
    
    public abstract String getMiddleSectionCaption();
    
    public abstract String getBottomSectionCaption();
    
    public abstract String getGameInfoText();
    
    public abstract String getLevelInfoText();
    
    public abstract String getPanelSubtitle();
    
    public abstract String getCurrentGameTitle();
    
    public abstract String getSessionTitle();
    
    public abstract String getTimeLabel();
    
    public abstract String getExtraLabel();
    
    public abstract String getLastLabel();
    
    public abstract String getBestTitle();
    
    public abstract String getAverageTitle();
    
    public abstract String getCountsTitle();
    
    public abstract String getWonLabel();
    
    public abstract String getLostLabel();
    
    public abstract String getPercentLabel();
    
    public abstract String getTotalsTitle();
    
    public abstract String getHelpLabel();
    
    public abstract String getPositiveSuffix();
    
    public abstract String getNegativeSuffix();
    
    public abstract String getInfoText();
    
    public abstract String getConfirmLabel();
    
    public abstract String getMenuItemOne();
    
    public abstract String getInputPrompt();
    
    public abstract String getInputCancel();
    
    public abstract String getMenuItemFour();
    
    public abstract String progressMessage();
    
    public abstract String errorMessage();
    
    public abstract String failMessage();
    
    public abstract String notFoundMessage();
    
    public abstract String resultTemplate();
    
    public abstract String getOptionsTitle();
    
    public abstract String getPanelTitle();
    
    /**
     * Labels for the five menu items, in the order MenuDialog lists them.
     */
    public abstract String getFirstItemText();
    
    public abstract String getSecondItemText();
    
    public abstract String getThirdItemText();
    
    public abstract String getFourthItemText();
    
    public abstract String getFifthItemText();
}
