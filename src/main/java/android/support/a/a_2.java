/*
 * Holds constant tables for two styleable groups, each an array of attribute ids plus index
 * constants that give positions in that array; for example, FontFamily_fontProviderCerts = 3 picks
 * FontFamily[3], the fourth id. All values are set once in the static block.
 */
package android.support.a;

public final class a_2 {
    public static final class a_3 {
        public static final int FontFamilyFont_font, FontFamilyFont_fontStyle, FontFamilyFont_fontWeight, FontFamily_fontProviderAuthority,
                FontFamily_fontProviderCerts, FontFamily_fontProviderFetchStrategy, FontFamily_fontProviderFetchTimeout,
                FontFamily_fontProviderPackage, FontFamily_fontProviderQuery;
        public static final int[] FontFamily, FontFamilyFont;

        static{
            FontFamilyFont_font = 1;
            FontFamilyFont_fontStyle = 0;
            FontFamilyFont_fontWeight = 2;
            FontFamily_fontProviderAuthority = 0;
            FontFamily_fontProviderCerts = 3;
            FontFamily_fontProviderFetchStrategy = 4;
            FontFamily_fontProviderFetchTimeout = 5;
            FontFamily_fontProviderPackage = 1;
            FontFamily_fontProviderQuery = 2;
            // The six-element array becomes FontFamily, and attrs is then pointed at a new
            // three-element array for FontFamilyFont, so the two fields hold different arrays.
            int[] attrs = new int[6];
            attrs[0] = 2130772290;
            attrs[1] = 2130772291;
            attrs[2] = 2130772292;
            attrs[3] = 2130772293;
            attrs[4] = 2130772294;
            attrs[5] = 2130772295;
            FontFamily = attrs;
            attrs = new int[3];
            attrs[0] = 2130772296;
            attrs[1] = 2130772297;
            attrs[2] = 2130772298;
            FontFamilyFont = attrs;
        }
    }

}
