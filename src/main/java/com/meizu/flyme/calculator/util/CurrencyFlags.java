/*
 * Maps a currency code string to the drawable resource id of a flag or symbol image by testing the
 * code against a long chain of exact string comparisons, one branch per code. The result variable
 * starts as the Mexican flag. The MXV branch leaves that value in place and the MXN branch sets it
 * again, while any code that matches no branch reaches the final else, which picks the Chinese
 * flag. The class keeps no state, so calls are independent and need no particular order.
 */
package com.meizu.flyme.calculator.util;

import com.ruiwei.rv.calculator.R;

/**
 * Holds no fields; its one static method is called without creating an instance.
 */
public  class CurrencyFlags {


    /**
     * Returns a resource id for every non-null string, so callers need no fallback of their own. A
     * null code throws NullPointerException at the first equals call, because the code is the
     * receiver of equals. Matching is exact and case-sensitive, so "usd" or "USD " with a trailing
     * space reaches the final else and gets the Chinese flag, not the United States one.
     */
    public static int getCurrencyFlag(String code) {

        // This starting value is the whole result for MXV, whose branch assigns nothing. If that
        // empty branch were removed, MXV would fall through to the final else and show the Chinese
        // flag instead.
        int resId = R.drawable.ic_flag_mexico;

        // Branches are tried from top to bottom and the first match wins. A code near the end,
        // such as XAU, costs one equals call for every branch before it, so reordering branches
        // changes only speed, never the result of a code that appears once.
        if (code.equals("KRW"))
        {
            resId = R.drawable.ic_flag_korea_south;
        }
        else if (code.equals("VND"))
        {
            resId = R.drawable.ic_flag_vietnam;
        }
        else if (code.equals("BOB"))
        {
            resId = R.drawable.ic_flag_bolivia;
        }
        else if (code.equals("MOP"))
        {
            resId = R.drawable.ic_flag_macau;
        }
        else if (code.equals("BDT"))
        {
            resId = R.drawable.ic_flag_bangladesh;
        }
        else if (code.equals("MDL"))
        {
            resId = R.drawable.ic_flag_moldova;
        }
        else if (code.equals("VEF"))
        {
            resId = R.drawable.ic_flag_venezuela;
        }
        else if (code.equals("GEL"))
        {
            resId = R.drawable.ic_flag_georgia;
        }
        else if (code.equals("ISK"))
        {
            resId = R.drawable.ic_flag_iceland;
        }
        else if (code.equals("BYR"))
        {
            resId = R.drawable.ic_flag_belarus;
        }
        else if (code.equals("THB"))
        {
            resId = R.drawable.ic_flag_thailand;
        }
        else if (code.equals("MXV"))
        {
            // keeps the Mexican flag
        }
        else if (code.equals("TND"))
        {
            resId = R.drawable.ic_flag_tunisia;
        }
        else if (code.equals("JMD"))
        {
            resId = R.drawable.ic_flag_jamaica;
        }
        else if (code.equals("DKK"))
        {
            resId = R.drawable.ic_flag_denmark;
        }
        else if (code.equals("SRD"))
        {
            resId = R.drawable.ic_flag_suriname;
        }
        else if (code.equals("BWP"))
        {
            resId = R.drawable.ic_flag_botswana;
        }
        else if (code.equals("NOK"))
        {
            resId = R.drawable.ic_flag_norway;
        }
        else if (code.equals("MUR"))
        {
            resId = R.drawable.ic_flag_mauritius;
        }
        else if (code.equals("AZN"))
        {
            resId = R.drawable.ic_flag_azerbaijan;
        }
        else if (code.equals("INR"))
        {
            resId = R.drawable.ic_flag_india;
        }
        else if (code.equals("MGA"))
        {
            resId = R.drawable.ic_flag_madagascar;
        }
        else if (code.equals("CAD"))
        {
            resId = R.drawable.ic_flag_canada;
        }
        else if (code.equals("XAF"))
        {
            resId = R.drawable.ic_flag_central_african_republic;
        }
        else if (code.equals("LBP"))
        {
            resId = R.drawable.ic_flag_lebanon;
        }
        else if (code.equals("XDR"))
        {
            resId = R.drawable.ic_flag_afghani;
        }
        else if (code.equals("IDR"))
        {
            resId = R.drawable.ic_flag_indonesia;
        }
        else if (code.equals("IEP"))
        {
            resId = R.drawable.ic_flag_ireland;
        }
        else if (code.equals("AUD"))
        {
            resId = R.drawable.ic_flag_australia;
        }
        else if (code.equals("MMK"))
        {
            resId = R.drawable.ic_flag_burma;
        }
        else if (code.equals("LYD"))
        {
            resId = R.drawable.ic_flag_libya;
        }
        else if (code.equals("ZAR"))
        {
            resId = R.drawable.ic_flag_south_africa;
        }
        else if (code.equals("IQD"))
        {
            resId = R.drawable.ic_flag_iraq;
        }
        else if (code.equals("XPF"))
        {
            resId = R.drawable.ic_flag_french_polynesia;
        }
        else if (code.equals("TJS"))
        {
            resId = R.drawable.ic_flag_tajikistan;
        }
        else if (code.equals("CUP"))
        {
            resId = R.drawable.ic_flag_cuba;
        }
        else if (code.equals("UGX"))
        {
            resId = R.drawable.ic_flag_uganda;
        }
        else if (code.equals("NGN"))
        {
            resId = R.drawable.ic_flag_nigeria;
        }
        else if (code.equals("PGK"))
        {
            resId = R.drawable.ic_flag_papua_new_guinea;
        }
        else if (code.equals("TOP"))
        {
            resId = R.drawable.ic_flag_tonga;
        }
        else if (code.equals("TMT"))
        {
            resId = R.drawable.ic_flag_turkmenistan;
        }
        else if (code.equals("KES"))
        {
            resId = R.drawable.ic_flag_kenya;
        }
        else if (code.equals("CRC"))
        {
            resId = R.drawable.ic_flag_costa_rica;
        }
        else if (code.equals("MZN"))
        {
            resId = R.drawable.ic_flag_mozambique;
        }
        else if (code.equals("SYP"))
        {
            resId = R.drawable.ic_flag_syria;
        }
        else if (code.equals("ANG"))
        {
            resId = R.drawable.ic_flag_netherlands;
        }
        else if (code.equals("ZMW"))
        {
            resId = R.drawable.ic_flag_zambia;
        }
        else if (code.equals("BRL"))
        {
            resId = R.drawable.ic_flag_brazil;
        }
        else if (code.equals("BSD"))
        {
            resId = R.drawable.ic_flag_bahamas;
        }
        else if (code.equals("NIO"))
        {
            resId = R.drawable.ic_flag_nicaragua;
        }
        else if (code.equals("GNF"))
        {
            resId = R.drawable.ic_flag_guinea;
        }
        else if (code.equals("BMD"))
        {
            resId = R.drawable.ic_flag_bermuda;
        }
        else if (code.equals("SLL"))
        {
            resId = R.drawable.ic_flag_sierra_leone;
        }
        else if (code.equals("MKD"))
        {
            resId = R.drawable.ic_flag_macedonia;
        }
        else if (code.equals("BIF"))
        {
            resId = R.drawable.ic_flag_burundi;
        }
        else if (code.equals("LAK"))
        {
            resId = R.drawable.ic_flag_laos;
        }
        else if (code.equals("BHD"))
        {
            resId = R.drawable.ic_flag_bahrain;
        }
        else if (code.equals("SHP"))
        {
            resId = R.drawable.ic_flag_saint_helena;
        }
        else if (code.equals("BGN"))
        {
            resId = R.drawable.ic_flag_bulgaria;
        }
        else if (code.equals("SGD"))
        {
            resId = R.drawable.ic_flag_singapore;
        }
        else if (code.equals("CNY"))
        {
            resId = R.drawable.ic_flag_china;
        }
        else if (code.equals("CNH"))
        {
            // CNY and CNH share one drawable, so the image alone does not tell these two codes
            // apart.
            resId = R.drawable.ic_flag_china;
        }
        else if (code.equals("EUR"))
        {
            resId = R.drawable.ic_flag_european_union;
        }
        else if (code.equals("TTD"))
        {
            resId = R.drawable.ic_flag_trinidad_and_tobago;
        }
        else if (code.equals("SCR"))
        {
            resId = R.drawable.ic_flag_seychelles;
        }
        else if (code.equals("BBD"))
        {
            resId = R.drawable.ic_flag_barbados;
        }
        else if (code.equals("SBD"))
        {
            resId = R.drawable.ic_flag_solomon_islands;
        }
        else if (code.equals("MAD"))
        {
            resId = R.drawable.ic_flag_morocco;
        }
        else if (code.equals("GTQ"))
        {
            resId = R.drawable.ic_flag_guatemala;
        }
        else if (code.equals("MWK"))
        {
            resId = R.drawable.ic_flag_malawi;
        }
        else if (code.equals("PKR"))
        {
            resId = R.drawable.ic_flag_pakistan;
        }
        else if (code.equals("PEN"))
        {
            resId = R.drawable.ic_flag_peru;
        }
        else if (code.equals("AED"))
        {
            resId = R.drawable.ic_flag_united_arad_emirates;
        }
        else if (code.equals("LVL"))
        {
            resId = R.drawable.ic_flag_latvia;
        }
        else if (code.equals("UAH"))
        {
            resId = R.drawable.ic_flag_zukraine;
        }
        else if (code.equals("LRD"))
        {
            resId = R.drawable.ic_flag_liberia;
        }
        else if (code.equals("LSL"))
        {
            resId = R.drawable.ic_flag_lesotho;
        }
        else if (code.equals("SEK"))
        {
            resId = R.drawable.ic_flag_sweden;
        }
        else if (code.equals("RON"))
        {
            resId = R.drawable.ic_flag_romania;
        }
        else if (code.equals("XOF"))
        {
            // XOF here and XCD further down map to region images rather than to a single country's
            // flag.
            resId = R.drawable.ic_flag_west_africa;
        }
        else if (code.equals("COP"))
        {
            resId = R.drawable.ic_flag_colombia;
        }
        else if (code.equals("CDF"))
        {
            resId = R.drawable.ic_flag_congo;
        }
        else if (code.equals("USD"))
        {
            resId = R.drawable.ic_flag_united_states;
        }
        else if (code.equals("TZS"))
        {
            resId = R.drawable.ic_flag_tanzania;
        }
        else if (code.equals("GHS"))
        {
            resId = R.drawable.ic_flag_ghana;
        }
        else if (code.equals("NPR"))
        {
            resId = R.drawable.ic_flag_nepal;
        }
        else if (code.equals("ZWL"))
        {
            resId = R.drawable.ic_flag_zimbabwe;
        }
        else if (code.equals("SOS"))
        {
            resId = R.drawable.ic_flag_somalia;
        }
        else if (code.equals("DZD"))
        {
            resId = R.drawable.ic_flag_algeria;
        }
        else if (code.equals("FKP"))
        {
            resId = R.drawable.ic_flag_falkland_islands;
        }
        else if (code.equals("LKR"))
        {
            resId = R.drawable.ic_flag_sri_lanka;
        }
        else if (code.equals("JPY"))
        {
            resId = R.drawable.ic_flag_japan;
        }
        else if (code.equals("CHF"))
        {
            resId = R.drawable.ic_flag_switzerland;
        }
        else if (code.equals("KYD"))
        {
            resId = R.drawable.ic_flag_cayman_islands;
        }
        else if (code.equals("CLP"))
        {
            resId =  R.drawable.ic_flag_chile;
        }
        else if (code.equals("IRR"))
        {
            resId = R.drawable.ic_flag_iran;
        }
        else if (code.equals("AFN"))
        {
            resId = R.drawable.ic_flag_afghanistan;
        }
        else if (code.equals("DJF"))
        {
            resId = R.drawable.ic_flag_djibouti;
        }
        else if (code.equals("SVC"))
        {
            resId = R.drawable.ic_flag_el_salvador;
        }
        else if (code.equals("PLN"))
        {
            resId = R.drawable.ic_flag_poland;
        }
        else if (code.equals("PYG"))
        {
            resId = R.drawable.ic_flag_paraguay;
        }
        else if (code.equals("ERN"))
        {
            resId = R.drawable.ic_flag_eritrea;
        }
        else if (code.equals("ETB"))
        {
            resId = R.drawable.ic_flag_ethiopia;
        }
        else if (code.equals("ILS"))
        {
            resId = R.drawable.ic_flag_israel;
        }
        else if (code.equals("TWD"))
        {
            resId = R.drawable.ic_flag_taiwan;
        }
        else if (code.equals("KPW"))
        {
            resId = R.drawable.ic_flag_korea_north;
        }
        else if (code.equals("GIP"))
        {
            resId = R.drawable.ic_flag_gibraltar;
        }
        else if (code.equals("BND"))
        {
            resId = R.drawable.ic_flag_brunei;
        }
        else if (code.equals("HNL"))
        {
            resId = R.drawable.ic_flag_honduras;
        }
        else if (code.equals("CZK"))
        {
            resId = R.drawable.ic_flag_czech_republic;
        }
        else if (code.equals("HUF"))
        {
            resId = R.drawable.ic_flag_hungary;
        }
        else if (code.equals("BZD"))
        {
            resId = R.drawable.ic_flag_belize;
        }
        else if (code.equals("JOD"))
        {
            resId = R.drawable.ic_flag_jordan;
        }
        else if (code.equals("RWF"))
        {
            resId = R.drawable.ic_flag_rwanda;
        }
        else if (code.equals("LTL"))
        {
            resId = R.drawable.ic_flag_lithuania;
        }
        else if (code.equals("RUB"))
        {
            resId = R.drawable.ic_flag_russia;
        }
        else if (code.equals("RSD"))
        {
            resId = R.drawable.ic_flag_serbia;
        }
        else if (code.equals("WST"))
        {
            resId = R.drawable.ic_flag_samoa;
        }
        else if (code.equals("PAB"))
        {
            resId = R.drawable.ic_flag_panama;
        }
        else if (code.equals("NAD"))
        {
            resId = R.drawable.ic_flag_namibia;
        }
        else if (code.equals("DOP"))
        {
            resId = R.drawable.ic_flag_dominican_republic;
        }
        else if (code.equals("HTG"))
        {
            resId = R.drawable.ic_flag_haiti;
        }
        else if (code.equals("AMD"))
        {
            resId = R.drawable.ic_flag_armenia;
        }
        else if (code.equals("KMF"))
        {
            resId = R.drawable.ic_flag_comoros;
        }
        else if (code.equals("MRO"))
        {
            resId = R.drawable.ic_flag_mauritania;
        }
        else if (code.equals("HRK"))
        {
            resId = R.drawable.ic_flag_croatia;
        }
        else if (code.equals("KHR"))
        {
            resId = R.drawable.ic_flag_cambodia;
        }
        else if (code.equals("PHP"))
        {
            resId = R.drawable.ic_flag_philippines;
        }
        else if (code.equals("KWD"))
        {
            resId = R.drawable.ic_flag_kuwait;
        }
        else if (code.equals("XCD"))
        {
            resId = R.drawable.ic_flag_eastern_caribbean;
        }
        else if (code.equals("SDG"))
        {
            resId = R.drawable.ic_flag_sudan;
        }
        else if (code.equals("KZT"))
        {
            resId = R.drawable.ic_flag_kazakhstan;
        }
        else if (code.equals("TRY"))
        {
            resId = R.drawable.ic_flag_turkey;
        }
        else if (code.equals("FJD"))
        {
            resId = R.drawable.ic_flag_fiji;
        }
        else if (code.equals("NZD"))
        {
            resId = R.drawable.ic_flag_new_zealand;
        }
        else if (code.equals("BAM"))
        {
            resId = R.drawable.ic_flag_bosnia_and_herzegovina;
        }
        else if (code.equals("BTN"))
        {
            resId = R.drawable.ic_flag_bhutan;
        }
        else if (code.equals("STD"))
        {
            resId = R.drawable.ic_flag_sao_tome_and_principe;
        }
        else if (code.equals("VUV"))
        {
            resId = R.drawable.ic_flag_vanuatu;
        }
        else if (code.equals("MVR"))
        {
            resId = R.drawable.ic_flag_maldives;
        }
        else if (code.equals("AOA"))
        {
            resId = R.drawable.ic_flag_angola;
        }
        else if (code.equals("EGP"))
        {
            resId = R.drawable.ic_flag_egypt;
        }
        else if (code.equals("QAR"))
        {
            resId = R.drawable.ic_flag_qatar;
        }
        else if (code.equals("OMR"))
        {
            resId = R.drawable.ic_flag_oman;
        }
        else if (code.equals("CVE"))
        {
            resId = R.drawable.ic_flag_cape_verde;
        }
        else if (code.equals("KGS"))
        {
            resId = R.drawable.ic_flag_kyrgyzstan;
        }
        else if (code.equals("MXN"))
        {
            // This branch must stay even though it assigns the same drawable as the starting
            // value. Without it, MXN would run through the remaining comparisons, reach the final
            // else and get the Chinese flag.
            resId = R.drawable.ic_flag_mexico;
        }
        else if (code.equals("MYR"))
        {
            resId = R.drawable.ic_flag_malaysia;
        }
        else if (code.equals("GYD"))
        {
            resId = R.drawable.ic_flag_guyana;
        }
        else if (code.equals("SZL"))
        {
            resId = R.drawable.ic_flag_swaziland;
        }
        else if (code.equals("YER"))
        {
            resId = R.drawable.ic_flag_yemen;
        }
        else if (code.equals("SAR"))
        {
            resId = R.drawable.ic_flag_arabia;
        }
        else if (code.equals("UYU"))
        {
            resId = R.drawable.ic_flag_uruguay;
        }
        else if (code.equals("GBP"))
        {
            resId = R.drawable.ic_flag_united_kingdom;
        }
        else if (code.equals("UZS"))
        {
            resId = R.drawable.ic_flag_uzbekistan;
        }
        else if (code.equals("GMD"))
        {
            resId = R.drawable.ic_flag_gambia;
        }
        else if (code.equals("AWG"))
        {
            resId = R.drawable.ic_flag_aruba;
        }
        else if (code.equals("MNT"))
        {
            resId = R.drawable.ic_flag_mongolia;
        }
        else if (code.equals("HKD"))
        {
            resId = R.drawable.ic_flag_hongkong;
        }
        else if (code.equals("ARS"))
        {
            resId = R.drawable.ic_flag_argentina;
        }
        else if (code.equals("ALL"))
        {
            resId = R.drawable.ic_flag_albania;
        }
        else if (code.equals("BTC"))
        {
            // BTC, XAG and XAU are not tied to a country and map to bitcoin, silver and gold
            // images rather than to flags.
            resId = R.drawable.ic_flag_bitcoin;
        }
        else if (code.equals("CUC"))
        {
            // CUP and CUC get different drawables, unlike CNY and CNH, which share one.
            resId = R.drawable.ic_flag_cuba_peso;
        }
        else if (code.equals("GGP"))
        {
            // GGP, IMP and JEP have their own drawables, separate from the one used for GBP.
            resId = R.drawable.ic_flag_guernsey;
        }
        else if (code.equals("IMP"))
        {
            resId = R.drawable.ic_flag_isle_of_man;
        }
        else if (code.equals("JEP"))
        {
            resId = R.drawable.ic_flag_jersey;
        }
        else if (code.equals("XAG"))
        {
            resId = R.drawable.ic_flag_silver;
        }
        else if (code.equals("XAU"))
        {
            resId = R.drawable.ic_flag_gold;
        }
        else
        {
            // unknown codes show the Chinese flag
            resId = R.drawable.ic_flag_china;
        }

        // resId is assigned at its declaration, so a value is always returned, even when no branch
        // assigns it.
        return resId;
    }
}
