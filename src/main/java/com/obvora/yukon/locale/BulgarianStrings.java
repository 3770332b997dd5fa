/*
 * Supplies the Bulgarian wording of the game's texts by overriding LocalizedStrings: menu and
 * button labels, dialog messages, option titles, statistics lines and share templates. Each method
 * returns a fixed literal, or one joined with the inherited STORE_URL constant. A boolean flag or
 * an int index chooses among a few such literals, so the class keeps no state and its methods can
 * be called in any order. Several templates hold control characters from \001 to \006 inside the
 * text, and some lines end with a space so that what comes after them is joined straight on.
 */
package com.obvora.yukon.locale;

/**
 * Bulgarian strings.
 */
public class BulgarianStrings extends LocalizedStrings
{
    /**
     * Both wordings hold the \006 marker once: true puts it at the start of the line, false at the
     * end, before the colon.
     */
    @Override
    public String getHeaderLine(final boolean b)
    {
        return b ? "\006 статистика:" : "Моята статистика за \006:";
    }
    
    /**
     * As in the current game line below, true gives the shorter wording and false the longer one;
     * both end with \001 and a full stop.
     */
    @Override
    public String getLastGameLine(final boolean b)
    {
        return b ? "Последна: \001." : "Последна игра: \001.";
    }
    
    @Override
    public String getCurrentGameLine(final boolean b)
    {
        return b ? "Сега: \001." : "Текуща игра: \001.";
    }
    
    /**
     * True returns only the numero sign with no space after it, while false returns a word, the
     * sign and a trailing space. Text appended after either form is joined directly, so the space
     * is part of the literal.
     */
    @Override
    public String getGameNumberLine(final boolean b)
    {
        return b ? "№" : "игра № ";
    }
    
    /**
     * The flag is ignored here and in the time line; each returns one word followed by a space.
     */
    @Override
    public String getScoreLine(final boolean b)
    {
        return "точки ";
    }
    
    @Override
    public String getTimeLine(final boolean b)
    {
        return "време ";
    }
    
    /**
     * The fixed section lines each hold one marker and ignore the flag: \002 here, \003 in the
     * average line, \004 in the counts line and \005 in the streaks line.
     */
    @Override
    public String getBestLine(final boolean b)
    {
        return "Най-добри: \002.";
    }
    
    @Override
    public String getAverageLine(final boolean b)
    {
        return "Средно: \003.";
    }
    
    /**
     * For true the won, lost and percent lines all return an empty string; for false, a word
     * followed by a space.
     */
    @Override
    public String getWonLine(final boolean b)
    {
        return b ? "" : "спечелени ";
    }
    
    @Override
    public String getLostLine(final boolean b)
    {
        return b ? "" : "загубени ";
    }
    
    @Override
    public String getPercentLine(final boolean b)
    {
        return b ? "" : "успеваемост ";
    }
    
    @Override
    public String getCountsLine(final boolean b)
    {
        return "Игри: \004.";
    }
    
    /**
     * Unlike the score and time lines, this one uses the flag: true gives the shorter word for
     * now, false the longer word for current, both with a trailing space.
     */
    @Override
    public String getSessionScoreLine(final boolean b)
    {
        return b ? "сега " : "текуща ";
    }
    
    @Override
    public String getStreaksLine(final boolean b)
    {
        return "Серии: \005.";
    }
    
    /**
     * getGameText and getTopSectionCaption return the same word, as do the options, statistics and
     * help pairs further down. Each pair holds separate literals, so changing one method leaves
     * its twin as it is.
     */
    @Override
    public String getGameText()
    {
        return "Игра";
    }
    
    @Override
    public String getUndoText()
    {
        return "Отмяна";
    }
    
    @Override
    public String getRedoText()
    {
        return "Повтори";
    }
    
    @Override
    public String getHintText()
    {
        return "Подсказка";
    }
    
    @Override
    public String getOptionsText()
    {
        return "Настройки";
    }
    
    @Override
    public String getStatisticsText()
    {
        return "Статистика";
    }
    
    @Override
    public String getHelpText()
    {
        return "Помощ";
    }
    
    @Override
    public String getWinMessage()
    {
        return "Поздравления, вие спечелихте!";
    }
    
    @Override
    public String getNextGameText()
    {
        return "Следваща игра";
    }
    
    @Override
    public String getShareText()
    {
        return "Сподели";
    }
    
    @Override
    public String getRateText()
    {
        return "Оценете приложението";
    }
    
    /**
     * Two lines split by a newline; \001 follows the word for version on the second line.
     */
    @Override
    public String getAboutMessage()
    {
        return "Пасианс Юкон\nВерсия \001";
    }
    
    /**
     * Index 0 gives a line holding \003, \002 and \001 in that order. Any other index, negative
     * ones included, gives the bare marker, so getItemText(5) returns the one-character string
     * \003.
     */
    @Override
    public String getItemText(final int index)
    {
        switch (index)
        {
        case 0:
            return "\003 с \002 точки за \001";
        default:
            return "\003";
        }
    }
    
    /**
     * Index 2 gives a form with HTML <br/> breaks and then STORE_URL, index 4 a plain form with
     * the URL after a space, and every other index the sentence alone. All three keep \001 for the
     * game and \003 for the deal number.
     */
    @Override
    public String getShareTemplate(final int index)
    {
        switch (index)
        {
        case 2:
            return "Спечелих игра \001. Раздаване № \003.<br/><br/>Изтеглете Пасианс Юкон: " + STORE_URL;
        case 4:
            return "Спечелих игра \001. Раздаване № \003. " + STORE_URL;
        default:
            return "Спечелих игра \001. Раздаване № \003.";
        }
    }
    
    /**
     * The index is ignored; this overload and the no-argument getShareUrl() further down both
     * return the inherited STORE_URL.
     */
    @Override
    public String getShareUrl(final int index)
    {
        return STORE_URL;
    }
    
    /**
     * The index is ignored, so the status line always has \001 after the word for points and \002
     * after the word for time, separated by three spaces.
     */
    @Override
    public String getStatusFormat(final int index)
    {
        return "Точки: \001   Време: \002";
    }
    
    /**
     * Follows the same index scheme as getShareTemplate: index 2 joins \001 and STORE_URL with an
     * HTML break and the game's name, index 4 joins them with a newline, and any other index
     * returns \001 by itself.
     */
    @Override
    public String getMessageTemplate(final int index)
    {
        switch (index)
        {
        case 2:
            return "\001<br/>Пасианс Юкон: " + STORE_URL;
        case 4:
            return "\001\n" + STORE_URL;
        default:
            return "\001";
        }
    }
    
    @Override
    public String getNewGameMessage()
    {
        return "Да започне ли нова игра? Текущата игра ще бъде загубена.";
    }
    
    @Override
    public String getBackText()
    {
        return "Назад";
    }
    
    @Override
    public String getCheckboxLabel()
    {
        return "Не питай отново";
    }
    
    @Override
    public String getCheckboxDetail()
    {
        return "Можете да го включите отново в Настройки.";
    }
    
    @Override
    public String getNoMovesMessage()
    {
        return "Няма възможни ходове.";
    }
    
    @Override
    public String getNotSolvableMessage()
    {
        return "Не е известно решение за игра с този номер.";
    }
    
    @Override
    public String getRetryText()
    {
        return "Играй";
    }
    
    @Override
    public String getQuitMessage()
    {
        return "Да приключи ли текущата игра?";
    }
    
    @Override
    public String getScoreLabel()
    {
        return "Точки";
    }
    
    /**
     * The three network labels are brand names and are returned untranslated.
     */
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
        return "Още";
    }
    
    @Override
    public String getReportSubject()
    {
        return "Моята статистика в Пасианс Юкон";
    }
    
    @Override
    public String getChooserTitle()
    {
        return "Изберете приложение";
    }
    
    @Override
    public String getShareUrl()
    {
        return STORE_URL;
    }
    
    /**
     * Returns an empty string rather than null, so calling string methods on the result does not
     * throw.
     */
    @Override
    public String getPictureUrl()
    {
        return "";
    }
    
    /**
     * Points at the help_bg.html page under the standard Android asset path, which is read from
     * the application's own assets.
     */
    @Override
    public String getHelpUrl()
    {
        return "file:///android_asset/help_bg.html";
    }
    
    @Override
    public String getHelpTitle()
    {
        return "Помощ";
    }
    
    @Override
    public String getFeedbackSubject()
    {
        return "Отзив за Пасианс Юкон";
    }
    
    /**
     * The game type title comes first, followed by one method for each of the three game choices;
     * each choice is matched by its method, not by its position.
     */
    @Override
    public String getGameTypeTitle()
    {
        return "Вид игра";
    }
    
    @Override
    public String getYukonChoice()
    {
        return "Юкон";
    }
    
    @Override
    public String getAlaskaChoice()
    {
        return "Аляска";
    }
    
    @Override
    public String getRussianChoice()
    {
        return "Руски пасианс";
    }
    
    @Override
    public String getScoredTitle()
    {
        return "Точки и време";
    }
    
    @Override
    public String getSolvableOnlyTitle()
    {
        return "Само решими игри";
    }
    
    @Override
    public String getAutoPlayTitle()
    {
        return "Авто към основите";
    }
    
    @Override
    public String getSkipConfirmTitle()
    {
        return "Без потвърждение";
    }
    
    @Override
    public String getSkipConfirmDescription()
    {
        return "Нова игра и отказ веднага";
    }
    
    @Override
    public String getAnimationsTitle()
    {
        return "Анимации";
    }
    
    @Override
    public String getMoveAnimationTitle()
    {
        return "Местене на карти";
    }
    
    @Override
    public String getDealAnimationTitle()
    {
        return "Раздаване";
    }
    
    @Override
    public String getVictoryAnimationTitle()
    {
        return "Победа";
    }
    
    @Override
    public String getSoundTitle()
    {
        return "Звук";
    }
    
    @Override
    public String getOrientationTitle()
    {
        return "Ориентация";
    }
    
    @Override
    public String getOrientationAutomatic()
    {
        return "Авто";
    }
    
    @Override
    public String getOrientationLandscape()
    {
        return "Хоризонтално";
    }
    
    @Override
    public String getOrientationPortrait()
    {
        return "Вертикално";
    }
    
    @Override
    public String getFoundationsTitle()
    {
        return "Основи";
    }
    
    @Override
    public String getFoundationsLeft()
    {
        return "Вляво";
    }
    
    @Override
    public String getFoundationsRight()
    {
        return "Вдясно";
    }
    
    @Override
    public String getStatusBarTitle()
    {
        return "Статус лента";
    }
    
    @Override
    public String getStatusBarHidden()
    {
        return "Скрита";
    }
    
    @Override
    public String getStatusBarShown()
    {
        return "Видима";
    }
    
    /**
     * Six theme names follow, one method each, none taking an argument.
     */
    @Override
    public String getThemeTitle()
    {
        return "Тема";
    }
    
    @Override
    public String getThemeEmerald()
    {
        return "Изумруд";
    }
    
    @Override
    public String getThemeAmber()
    {
        return "Кехлибар";
    }
    
    @Override
    public String getThemeAqua()
    {
        return "Аква";
    }
    
    @Override
    public String getThemeMidnight()
    {
        return "Полунощ";
    }
    
    @Override
    public String getThemeOrchid()
    {
        return "Орхидея";
    }
    
    @Override
    public String getThemeRuby()
    {
        return "Рубин";
    }
    
    @Override
    public String getCardsTitle()
    {
        return "Карти";
    }
    
    @Override
    public String getFaceCardsCaption()
    {
        return "Фигури";
    }
    
    @Override
    public String getCardStyleCaption()
    {
        return "Стил на картите";
    }
    
    @Override
    public String getCardBackCaption()
    {
        return "Гръб на картите";
    }
    
    @Override
    public String getFaceCardsSimple()
    {
        return "Прости";
    }
    
    @Override
    public String getFaceCardsEnglish()
    {
        return "Английски";
    }
    
    @Override
    public String getFaceCardsFrench()
    {
        return "Френски";
    }
    
    @Override
    public String getCardStyleAutomatic()
    {
        return "Автоматично";
    }
    
    @Override
    public String getCardStyleClassic()
    {
        return "Класически";
    }
    
    @Override
    public String getCardStyleLarge()
    {
        return "Едри";
    }
    
    /**
     * The four back colour names are plain adjectives in the masculine form, agreeing with the
     * word for back in getCardBackCaption.
     */
    @Override
    public String getCardBackBlue()
    {
        return "Син";
    }
    
    @Override
    public String getCardBackRed()
    {
        return "Червен";
    }
    
    @Override
    public String getCardBackGreen()
    {
        return "Зелен";
    }
    
    @Override
    public String getCardBackGrey()
    {
        return "Сив";
    }
    
    @Override
    public String getTopSectionCaption()
    {
        return "Игра";
    }
    
    @Override
    public String getMiddleSectionCaption()
    {
        return "Анимация и звук";
    }
    
    @Override
    public String getBottomSectionCaption()
    {
        return "Изглед";
    }
    
    @Override
    public String getGameInfoText()
    {
        return "Новият вид игра започва със следващата игра.";
    }
    
    @Override
    public String getCardSizeInfoText()
    {
        return "Плъзнете плъзгача, за да зададете размера на картите.";
    }
    
    @Override
    public String getPanelSubtitle()
    {
        return "Статистика";
    }
    
    @Override
    public String getLastGameTitle()
    {
        return "Последна игра";
    }
    
    @Override
    public String getSessionTitle()
    {
        return "Текуща";
    }
    
    @Override
    public String getGameNumberLabel()
    {
        return "Номер на игра";
    }
    
    @Override
    public String getTimeLabel()
    {
        return "Време";
    }
    
    @Override
    public String getBestTitle()
    {
        return "Най-добри";
    }
    
    @Override
    public String getAverageTitle()
    {
        return "Средно";
    }
    
    @Override
    public String getCountsTitle()
    {
        return "Игри";
    }
    
    @Override
    public String getWonLabel()
    {
        return "Спечелени";
    }
    
    @Override
    public String getLostLabel()
    {
        return "Загубени";
    }
    
    @Override
    public String getPercentLabel()
    {
        return "Успеваемост";
    }
    
    @Override
    public String getTotalsTitle()
    {
        return "Серии";
    }
    
    @Override
    public String getShareStatsLabel()
    {
        return "Сподели статистика";
    }
    
    /**
     * Each suffix is a single Cyrillic capital letter with no space before or after it.
     */
    @Override
    public String getPositiveSuffix()
    {
        return "П";
    }
    
    @Override
    public String getNegativeSuffix()
    {
        return "З";
    }
    
    @Override
    public String getResetQuestion()
    {
        return "Да се нулира ли статистиката за този вид игра?";
    }
    
    @Override
    public String getCancelLabel()
    {
        return "Отказ";
    }
    
    @Override
    public String getResetLabel()
    {
        return "Нулиране";
    }
    
    @Override
    public String getInputPrompt()
    {
        return "Въведете кода, който получихте при експортиране на статистиката:";
    }
    
    @Override
    public String getImportLabel()
    {
        return "Импорт";
    }
    
    @Override
    public String getExportLabel()
    {
        return "Експорт";
    }
    
    /**
     * The four network messages below cover waiting, an unreachable server, no connection, and no
     * statistics found for the entered code. Unlike the getters around them, they are named
     * without a get prefix.
     */
    @Override
    public String progressMessage()
    {
        return "Моля, изчакайте...";
    }
    
    @Override
    public String errorMessage()
    {
        return "Сървърът не е достъпен. Опитайте отново по-късно.";
    }
    
    @Override
    public String failMessage()
    {
        return "Няма връзка. Проверете мрежата и опитайте отново.";
    }
    
    @Override
    public String notFoundMessage()
    {
        return "Няма статистика за този код.";
    }
    
    /**
     * \001 stands at the very end of the text, after a colon and a space, with no full stop after
     * it.
     */
    @Override
    public String resultTemplate()
    {
        return "Статистиката е експортирана. За да я импортирате на друго устройство, въведете този код: \001";
    }
    
    /**
     * getOptionsTitle and getStatisticsTitle repeat the words of getOptionsText and
     * getStatisticsText, and getPanelSubtitle repeats the statistics word too.
     */
    @Override
    public String getOptionsTitle()
    {
        return "Настройки";
    }
    
    @Override
    public String getStatisticsTitle()
    {
        return "Статистика";
    }
    
    @Override
    public String getNewGameText()
    {
        return "Нова игра";
    }
    
    /**
     * Returns the same words as getGameNumberLabel, but from a separate literal.
     */
    @Override
    public String getGameNumberText()
    {
        return "Номер на игра";
    }
    
    @Override
    public String getRestartText()
    {
        return "Отначало";
    }
    
    @Override
    public String getEndGameText()
    {
        return "Край";
    }
    
    @Override
    public String getExitText()
    {
        return "Изход";
    }
}
