package com.obvora.yukon.locale;

/**
 * Abstract string table, with one subclass per language.
 */
public abstract class LocalizedStrings
{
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
    
    public abstract String getStateText1(final boolean b);
    
    public abstract String getStateText2(final boolean b);
    
    public abstract String getStateText3(final boolean b);
    
    public abstract String getStateText4(final boolean b);
    
    public abstract String getStateText5(final boolean b);
    
    public abstract String getStateText6(final boolean b);
    
    public abstract String getStateText7(final boolean b);
    
    public abstract String getStateText8(final boolean b);
    
    public abstract String getStateText9(final boolean b);
    
    public abstract String getStateText10(final boolean b);
    
    public abstract String getStateText11(final boolean b);
    
    public abstract String getStateText12(final boolean b);
    
    public abstract String getStateText13(final boolean b);
    
    public abstract String getStateText14(final boolean b);
    
    public abstract String getText1();
    
    public abstract String getText2();
    
    public abstract String getText3();
    
    public abstract String getText4();
    
    public abstract String getText5();
    
    public abstract String getText6();
    
    public abstract String getText7();
    
    public abstract String getText8();
    
    public abstract String getText9();
    
    public abstract String getText10();
    
    public abstract String getText11();
    
    public abstract String getText12();
    
    public abstract String getIndexedText1(final int index);
    
    public abstract String getIndexedText2(final int index);
    
    public abstract String getIndexedText3(final int index);
    
    public abstract String getIndexedText4(final int index);
    
    public abstract String getIndexedText5(final int index);
    
    public abstract String getText13();
    
    public abstract String getText14();
    
    public abstract String getText15();
    
    public abstract String getText16();
    
    public abstract String getText17();
    
    public abstract String getText18();
    
    public abstract String getText19();
    
    public abstract String getText20();
    
    public abstract String getText21();
    
    public abstract String getText22();
    
    public abstract String getText23();
    
    public abstract String getText24();
    
    public abstract String getText25();
    
    public abstract String getText26();
    
    public abstract String getText27();
    
    public abstract String getText28();
    
    public abstract String getText29();
    
    public abstract String getText30();
    
    public abstract String getText31();
    
    public abstract String getText32();
    
    public abstract String getText33();
    
    public abstract String getText34();
    
    public abstract String getText35();
    
    public abstract String getText36();
    
    public abstract String getText37();
    
    public abstract String getText38();
    
    public abstract String getText39();
    
    public abstract String getText40();
    
    public abstract String getText41();
    
    public abstract String getText42();
    
    public abstract String getText43();
    
    public abstract String getText44();
    
    public abstract String getText45();
    
    public abstract String getText46();
    
    public abstract String getText47();
    
    public abstract String getText48();
    
    public abstract String getText49();
    
    public abstract String getText50();
    
    public abstract String getText51();
    
    public abstract String getText52();
    
    public abstract String getText53();
    
    public abstract String getText54();
    
    public abstract String getText55();
    
    public abstract String getText56();
    
    public abstract String getText57();
    
    public abstract String getText58();
    
    public abstract String getText59();
    
    public abstract String getText60();
    
    public abstract String getText61();
    
    public abstract String getText62();
    
    public abstract String getText63();
    
    public abstract String getText64();
    
    public abstract String getText65();
    
    public abstract String getText66();
    
    public abstract String getText67();
    
    public abstract String getText68();
    
    public abstract String getText69();
    
    public abstract String getText70();
    
    public abstract String getText71();
    
    public abstract String getText72();
    
    public abstract String getText73();
    
    public abstract String getText74();
    
    public abstract String getText75();
    
    public abstract String getText76();
    
    public abstract String getText77();
    
    public abstract String getText78();
    
    public abstract String getText79();
    
    public abstract String getText80();
    
    public abstract String getText81();
    
    public abstract String getText82();
    
    public abstract String getText83();
    
    public abstract String getText84();
    
    public abstract String getText85();
    
    public abstract String getText86();
    
    public abstract String getText87();
    
    public abstract String getText88();
    
    public abstract String getText89();
    
    public abstract String getText90();
    
    public abstract String getText91();
    
    public abstract String getText92();
    
    public abstract String getText93();
    
    public abstract String getText94();
    
    public abstract String getText95();
    
    public abstract String getText96();
    
    public abstract String getText97();
    
    public abstract String getText98();
    
    public abstract String getText99();
    
    public abstract String getText100();
    
    public abstract String getText101();
    
    public abstract String getText102();
    
    public abstract String getText103();
    
    public abstract String getText104();
    
    public abstract String getText105();
    
    public abstract String getText106();
    
    public abstract String getText107();
    
    public abstract String getText108();
    
    public abstract String getText109();
    
    /**
     * Labels for the five menu items, in the order MenuDialog lists them.
     */
    public abstract String getFirstItemText();
    
    public abstract String getSecondItemText();
    
    public abstract String getThirdItemText();
    
    public abstract String getFourthItemText();
    
    public abstract String getFifthItemText();
}
