package com.obvora.yukon.locale;

/**
 * Bulgarian strings.
 */
public class BulgarianStrings extends LocalizedStrings
{
    @Override
    public String getHeaderLine(final boolean b)
    {
        return b ? "\006 статистика:" : "Моята статистика за \006:";
    }
    
    @Override
    public String getCurrentGameLine(final boolean b)
    {
        return b ? "Последна: \001." : "Последна игра: \001.";
    }
    
    @Override
    public String getSessionLine(final boolean b)
    {
        return b ? "Сега: \001." : "Текуща игра: \001.";
    }
    
    @Override
    public String getTimeLine(final boolean b)
    {
        return b ? "№" : "игра № ";
    }
    
    @Override
    public String getExtraLine(final boolean b)
    {
        return "точки ";
    }
    
    @Override
    public String getLastLine(final boolean b)
    {
        return "време ";
    }
    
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
    
    @Override
    public String getSessionScoreLine(final boolean b)
    {
        return b ? "сега " : "текуща ";
    }
    
    @Override
    public String getTotalsLine(final boolean b)
    {
        return "Серии: \005.";
    }
    
    @Override
    public String getSixthItemText()
    {
        return "Игра";
    }
    
    @Override
    public String getSeventhItemText()
    {
        return "Отмяна";
    }
    
    @Override
    public String getEighthItemText()
    {
        return "Повтори";
    }
    
    @Override
    public String getNinthItemText()
    {
        return "Подсказка";
    }
    
    @Override
    public String getTenthItemText()
    {
        return "Настройки";
    }
    
    @Override
    public String getEleventhItemText()
    {
        return "Статистика";
    }
    
    @Override
    public String getTwelfthItemText()
    {
        return "Помощ";
    }
    
    @Override
    public String getWinMessage()
    {
        return "Поздравления, вие спечелихте!";
    }
    
    @Override
    public String getKeepGameText()
    {
        return "Следваща игра";
    }
    
    @Override
    public String getReplayText()
    {
        return "Сподели";
    }
    
    @Override
    public String getPlayAgainText()
    {
        return "Оценете приложението";
    }
    
    @Override
    public String getAboutMessage()
    {
        return "Пасианс Юкон\nВерсия \001";
    }
    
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
    
    @Override
    public String getShareUrl(final int index)
    {
        return STORE_URL;
    }
    
    @Override
    public String getStatusFormat(final int index)
    {
        return "Точки: \001   Време: \002";
    }
    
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
    public String getOkText()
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
    
    @Override
    public String getPictureUrl()
    {
        return "";
    }
    
    @Override
    public String getHelpUrl()
    {
        return "file:///android_asset/help_bg.html";
    }
    
    @Override
    public String getStyle()
    {
        return "Помощ";
    }
    
    @Override
    public String getFeedbackSubject()
    {
        return "Отзив за Пасианс Юкон";
    }
    
    @Override
    public String getPrimaryTitle()
    {
        return "Вид игра";
    }
    
    @Override
    public String getPrimaryChoice1()
    {
        return "Юкон";
    }
    
    @Override
    public String getPrimaryChoice2()
    {
        return "Аляска";
    }
    
    @Override
    public String getPrimaryChoice3()
    {
        return "Руски пасианс";
    }
    
    @Override
    public String getSecondaryTitle()
    {
        return "Точки и време";
    }
    
    @Override
    public String getTrackedOptionTitle()
    {
        return "Само решими игри";
    }
    
    @Override
    public String getSimpleOptionTitle()
    {
        return "Авто към основите";
    }
    
    @Override
    public String getDescribedOptionTitle()
    {
        return "Без потвърждение";
    }
    
    @Override
    public String getDescribedOptionDescription()
    {
        return "Нова игра и отказ веднага";
    }
    
    @Override
    public String getMenuTitle()
    {
        return "Анимации";
    }
    
    @Override
    public String getTopMenuOptionTitle()
    {
        return "Местене на карти";
    }
    
    @Override
    public String getMiddleMenuOptionTitle()
    {
        return "Раздаване";
    }
    
    @Override
    public String getBottomMenuOptionTitle()
    {
        return "Победа";
    }
    
    @Override
    public String getSliderToggleTitle()
    {
        return "Звук";
    }
    
    @Override
    public String getLevelTitle()
    {
        return "Ориентация";
    }
    
    @Override
    public String getSecondaryChoice1()
    {
        return "Авто";
    }
    
    @Override
    public String getSecondaryChoice2()
    {
        return "Хоризонтално";
    }
    
    @Override
    public String getSecondaryChoice3()
    {
        return "Вертикално";
    }
    
    @Override
    public String getSizeModeTitle()
    {
        return "Основи";
    }
    
    @Override
    public String getTertiaryChoice1()
    {
        return "Вляво";
    }
    
    @Override
    public String getTertiaryChoice2()
    {
        return "Вдясно";
    }
    
    @Override
    public String getStatusBarTitle()
    {
        return "Статус лента";
    }
    
    @Override
    public String getQuaternaryChoice1()
    {
        return "Скрита";
    }
    
    @Override
    public String getQuaternaryChoice3()
    {
        return "Видима";
    }
    
    @Override
    public String getThemeTitle()
    {
        return "Тема";
    }
    
    @Override
    public String getQuinaryChoice1()
    {
        return "Изумруд";
    }
    
    @Override
    public String getQuinaryChoice2()
    {
        return "Кехлибар";
    }
    
    @Override
    public String getQuinaryChoice3()
    {
        return "Аква";
    }
    
    @Override
    public String getQuinaryChoice4()
    {
        return "Полунощ";
    }
    
    @Override
    public String getQuinaryChoice5()
    {
        return "Орхидея";
    }
    
    @Override
    public String getQuinaryChoice6()
    {
        return "Рубин";
    }
    
    @Override
    public String getLayoutTitle()
    {
        return "Карти";
    }
    
    @Override
    public String getLayoutModeCaption()
    {
        return "Фигури";
    }
    
    @Override
    public String getLayoutSubModeCaption()
    {
        return "Стил на картите";
    }
    
    @Override
    public String getLayoutExtraModeCaption()
    {
        return "Гръб на картите";
    }
    
    @Override
    public String getSenaryChoice1()
    {
        return "Прости";
    }
    
    @Override
    public String getSenaryChoice2()
    {
        return "Английски";
    }
    
    @Override
    public String getSenaryChoice3()
    {
        return "Френски";
    }
    
    @Override
    public String getSeptenaryChoice1()
    {
        return "Автоматично";
    }
    
    @Override
    public String getSeptenaryChoice2()
    {
        return "Класически";
    }
    
    @Override
    public String getSeptenaryChoice3()
    {
        return "Едри";
    }
    
    @Override
    public String getOctonaryChoice1()
    {
        return "Син";
    }
    
    @Override
    public String getOctonaryChoice2()
    {
        return "Червен";
    }
    
    @Override
    public String getOctonaryChoice3()
    {
        return "Зелен";
    }
    
    @Override
    public String getOctonaryChoice4()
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
    public String getLevelInfoText()
    {
        return "Плъзнете плъзгача, за да зададете размера на картите.";
    }
    
    @Override
    public String getPanelSubtitle()
    {
        return "Статистика";
    }
    
    @Override
    public String getCurrentGameTitle()
    {
        return "Последна игра";
    }
    
    @Override
    public String getSessionTitle()
    {
        return "Текуща";
    }
    
    @Override
    public String getTimeLabel()
    {
        return "Номер на игра";
    }
    
    @Override
    public String getExtraLabel()
    {
        return "Точки";
    }
    
    @Override
    public String getLastLabel()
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
    public String getHelpLabel()
    {
        return "Сподели статистика";
    }
    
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
    public String getInfoText()
    {
        return "Да се нулира ли статистиката за този вид игра?";
    }
    
    @Override
    public String getConfirmLabel()
    {
        return "Отказ";
    }
    
    @Override
    public String getMenuItemOne()
    {
        return "Нулиране";
    }
    
    @Override
    public String getInputPrompt()
    {
        return "Въведете кода, който получихте при експортиране на статистиката:";
    }
    
    @Override
    public String getInputCancel()
    {
        return "Импорт";
    }
    
    @Override
    public String getMenuItemFour()
    {
        return "Експорт";
    }
    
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
    
    @Override
    public String resultTemplate()
    {
        return "Статистиката е експортирана. За да я импортирате на друго устройство, въведете този код: \001";
    }
    
    @Override
    public String getOptionsTitle()
    {
        return "Настройки";
    }
    
    @Override
    public String getPanelTitle()
    {
        return "Статистика";
    }
    
    @Override
    public String getFirstItemText()
    {
        return "Нова игра";
    }
    
    @Override
    public String getSecondItemText()
    {
        return "Номер на игра";
    }
    
    @Override
    public String getThirdItemText()
    {
        return "Отначало";
    }
    
    @Override
    public String getFourthItemText()
    {
        return "Край";
    }
    
    @Override
    public String getFifthItemText()
    {
        return "Изход";
    }
}
