/*
 * Holds two kinds of public static data and nothing else: 269 int scalars, ATTR_1 to ATTR_269,
 * whose values lie between 0 and 64 and repeat freely, and 31 int arrays, ATTR_ARRAY_1 to
 * ATTR_ARRAY_31, each listing its values in strictly ascending order. There are no methods and no
 * instance state. Readers use the scalars as compile-time constants copied into their own code,
 * while each array is a single object shared through its field by every class that reads it.
 */
package app.res.ids.attrs;

/**
 * Declares no constructor, so Java supplies a public no-argument one; an instance can be created
 * but holds nothing, since every member is static and reached through the class name.
 */
public final class AttrIds {
    /**
     * Each scalar is a static final int with a literal initializer, which makes it a constant
     * variable: javac copies the value into every class that reads it, so after a number here
     * changes, those classes must be recompiled or they keep the old value.
     */
    public static final int ATTR_1 = 1;
    public static final int ATTR_2 = 8;
    public static final int ATTR_3 = 18;
    public static final int ATTR_4 = 15;
    /**
     * ATTR_5 has the same value as ATTR_1, and many later scalars also share values; a value read
     * back cannot tell which constant produced it, and two constants with equal values cannot both
     * label cases of one switch, because Java rejects duplicate case constants at compile time.
     */
    public static final int ATTR_5 = 1;
    public static final int ATTR_6 = 31;
    public static final int ATTR_7 = 3;
    public static final int ATTR_8 = 10;
    public static final int ATTR_9 = 19;
    public static final int ATTR_10 = 9;
    public static final int ATTR_11 = 35;
    public static final int ATTR_12 = 4;
    public static final int ATTR_13 = 6;
    public static final int ATTR_14 = 37;
    public static final int ATTR_15 = 7;
    /**
     * ATTR_15 and ATTR_16 are both 7, as ATTR_29 and ATTR_30 are both 22 further down: consecutive
     * names imply neither distinct nor ascending values, so no code should depend on an order
     * among the scalars.
     */
    public static final int ATTR_16 = 7;
    public static final int ATTR_17 = 14;
    public static final int ATTR_18 = 4;
    public static final int ATTR_19 = 18;
    public static final int ATTR_20 = 16;
    public static final int ATTR_21 = 40;
    public static final int ATTR_22 = 4;
    public static final int ATTR_23 = 28;
    /**
     * First zero among the scalars; many later ones are zero too. Because zero is also the default
     * value of any int field or array slot that is never assigned, a zero found at run time cannot
     * be told apart from one taken from these constants.
     */
    public static final int ATTR_24 = 0;
    public static final int ATTR_25 = 13;
    public static final int ATTR_26 = 1;
    public static final int ATTR_27 = 4;
    public static final int ATTR_28 = 9;
    public static final int ATTR_29 = 22;
    public static final int ATTR_30 = 22;
    public static final int ATTR_31 = 13;
    public static final int ATTR_32 = 6;
    public static final int ATTR_33 = 25;
    public static final int ATTR_34 = 10;
    public static final int ATTR_35 = 0;
    public static final int ATTR_36 = 0;
    public static final int ATTR_37 = 6;
    public static final int ATTR_38 = 2;
    public static final int ATTR_39 = 0;
    public static final int ATTR_40 = 0;
    public static final int ATTR_41 = 41;
    public static final int ATTR_42 = 51;
    public static final int ATTR_43 = 0;
    public static final int ATTR_44 = 2;
    public static final int ATTR_45 = 30;
    public static final int ATTR_46 = 23;
    public static final int ATTR_47 = 1;
    public static final int ATTR_48 = 18;
    public static final int ATTR_49 = 2;
    public static final int ATTR_50 = 12;
    public static final int ATTR_51 = 8;
    public static final int ATTR_52 = 42;
    public static final int ATTR_53 = 2;
    public static final int ATTR_54 = 3;
    public static final int ATTR_55 = 0;
    public static final int ATTR_56 = 14;
    public static final int ATTR_57 = 16;
    public static final int ATTR_58 = 2;
    public static final int ATTR_59 = 33;
    public static final int ATTR_60 = 1;
    public static final int ATTR_61 = 0;
    public static final int ATTR_62 = 0;
    public static final int ATTR_63 = 6;
    public static final int ATTR_64 = 52;
    public static final int ATTR_65 = 1;
    public static final int ATTR_66 = 24;
    public static final int ATTR_67 = 0;
    public static final int ATTR_68 = 10;
    public static final int ATTR_69 = 20;
    public static final int ATTR_70 = 3;
    public static final int ATTR_71 = 1;
    public static final int ATTR_72 = 0;
    public static final int ATTR_73 = 9;
    public static final int ATTR_74 = 14;
    public static final int ATTR_75 = 2;
    public static final int ATTR_76 = 0;
    public static final int ATTR_77 = 0;
    public static final int ATTR_78 = 25;
    public static final int ATTR_79 = 53;
    public static final int ATTR_80 = 2;
    public static final int ATTR_81 = 2;
    public static final int ATTR_82 = 37;
    public static final int ATTR_83 = 24;
    public static final int ATTR_84 = 9;
    public static final int ATTR_85 = 7;
    public static final int ATTR_86 = 4;
    public static final int ATTR_87 = 8;
    public static final int ATTR_88 = 2;
    public static final int ATTR_89 = 8;
    public static final int ATTR_90 = 12;
    public static final int ATTR_91 = 5;
    public static final int ATTR_92 = 59;
    public static final int ATTR_93 = 20;
    public static final int ATTR_94 = 2;
    public static final int ATTR_95 = 26;
    public static final int ATTR_96 = 36;
    public static final int ATTR_97 = 29;
    public static final int ATTR_98 = 15;
    public static final int ATTR_99 = 33;
    public static final int ATTR_100 = 2;
    public static final int ATTR_101 = 23;
    public static final int ATTR_102 = 8;
    public static final int ATTR_103 = 1;
    public static final int ATTR_104 = 1;
    public static final int ATTR_105 = 5;
    public static final int ATTR_106 = 9;
    public static final int ATTR_107 = 17;
    public static final int ATTR_108 = 26;
    public static final int ATTR_109 = 6;
    public static final int ATTR_110 = 5;
    public static final int ATTR_111 = 25;
    public static final int ATTR_112 = 1;
    public static final int ATTR_113 = 30;
    public static final int ATTR_114 = 6;
    public static final int ATTR_115 = 7;
    public static final int ATTR_116 = 28;
    public static final int ATTR_117 = 0;
    public static final int ATTR_118 = 7;
    public static final int ATTR_119 = 54;
    public static final int ATTR_120 = 0;
    public static final int ATTR_121 = 11;
    public static final int ATTR_122 = 7;
    public static final int ATTR_123 = 21;
    public static final int ATTR_124 = 1;
    public static final int ATTR_125 = 29;
    public static final int ATTR_126 = 12;
    public static final int ATTR_127 = 12;
    public static final int ATTR_128 = 13;
    public static final int ATTR_129 = 20;
    public static final int ATTR_130 = 12;
    public static final int ATTR_131 = 1;
    public static final int ATTR_132 = 1;
    public static final int ATTR_133 = 7;
    public static final int ATTR_134 = 4;
    public static final int ATTR_135 = 3;
    public static final int ATTR_136 = 2;
    public static final int ATTR_137 = 3;
    public static final int ATTR_138 = 13;
    public static final int ATTR_139 = 5;
    public static final int ATTR_140 = 46;
    public static final int ATTR_141 = 11;
    public static final int ATTR_142 = 3;
    public static final int ATTR_143 = 1;
    public static final int ATTR_144 = 0;
    public static final int ATTR_145 = 4;
    public static final int ATTR_146 = 9;
    public static final int ATTR_147 = 15;
    public static final int ATTR_148 = 10;
    public static final int ATTR_149 = 5;
    public static final int ATTR_150 = 19;
    public static final int ATTR_151 = 32;
    public static final int ATTR_152 = 2;
    public static final int ATTR_153 = 0;
    public static final int ATTR_154 = 44;
    public static final int ATTR_155 = 32;
    public static final int ATTR_156 = 15;
    public static final int ATTR_157 = 0;
    public static final int ATTR_158 = 36;
    public static final int ATTR_159 = 5;
    public static final int ATTR_160 = 3;
    public static final int ATTR_161 = 3;
    public static final int ATTR_162 = 22;
    public static final int ATTR_163 = 19;
    public static final int ATTR_164 = 4;
    public static final int ATTR_165 = 4;
    public static final int ATTR_166 = 4;
    public static final int ATTR_167 = 3;
    public static final int ATTR_168 = 39;
    public static final int ATTR_169 = 63;
    public static final int ATTR_170 = 16;
    public static final int ATTR_171 = 10;
    public static final int ATTR_172 = 2;
    public static final int ATTR_173 = 8;
    public static final int ATTR_174 = 9;
    public static final int ATTR_175 = 17;
    public static final int ATTR_176 = 6;
    public static final int ATTR_177 = 11;
    public static final int ATTR_178 = 2;
    public static final int ATTR_179 = 34;
    public static final int ATTR_180 = 0;
    public static final int ATTR_181 = 50;
    public static final int ATTR_182 = 9;
    public static final int ATTR_183 = 47;
    public static final int ATTR_184 = 8;
    public static final int ATTR_185 = 2;
    public static final int ATTR_186 = 60;
    public static final int ATTR_187 = 15;
    public static final int ATTR_188 = 43;
    public static final int ATTR_189 = 62;
    public static final int ATTR_190 = 13;
    public static final int ATTR_191 = 35;
    public static final int ATTR_192 = 1;
    public static final int ATTR_193 = 27;
    public static final int ATTR_194 = 11;
    public static final int ATTR_195 = 7;
    public static final int ATTR_196 = 5;
    public static final int ATTR_197 = 0;
    public static final int ATTR_198 = 11;
    public static final int ATTR_199 = 1;
    public static final int ATTR_200 = 6;
    public static final int ATTR_201 = 24;
    public static final int ATTR_202 = 1;
    public static final int ATTR_203 = 57;
    public static final int ATTR_204 = 23;
    public static final int ATTR_205 = 16;
    public static final int ATTR_206 = 1;
    public static final int ATTR_207 = 1;
    public static final int ATTR_208 = 14;
    public static final int ATTR_209 = 48;
    public static final int ATTR_210 = 19;
    public static final int ATTR_211 = 0;
    public static final int ATTR_212 = 1;
    public static final int ATTR_213 = 8;
    public static final int ATTR_214 = 7;
    public static final int ATTR_215 = 0;
    public static final int ATTR_216 = 0;
    public static final int ATTR_217 = 34;
    public static final int ATTR_218 = 5;
    public static final int ATTR_219 = 17;
    public static final int ATTR_220 = 21;
    /**
     * At 64 this is the largest scalar, and 0 is the smallest, so every ATTR_n lies in 0 to 64;
     * that range matches exactly the valid positions of ATTR_ARRAY_30, the longest array, which
     * has 65 elements.
     */
    public static final int ATTR_221 = 64;
    public static final int ATTR_222 = 31;
    public static final int ATTR_223 = 4;
    public static final int ATTR_224 = 0;
    public static final int ATTR_225 = 41;
    public static final int ATTR_226 = 58;
    public static final int ATTR_227 = 10;
    public static final int ATTR_228 = 1;
    public static final int ATTR_229 = 1;
    public static final int ATTR_230 = 4;
    public static final int ATTR_231 = 27;
    public static final int ATTR_232 = 3;
    public static final int ATTR_233 = 40;
    public static final int ATTR_234 = 1;
    public static final int ATTR_235 = 5;
    public static final int ATTR_236 = 2;
    public static final int ATTR_237 = 45;
    public static final int ATTR_238 = 6;
    public static final int ATTR_239 = 16;
    public static final int ATTR_240 = 14;
    public static final int ATTR_241 = 49;
    public static final int ATTR_242 = 38;
    public static final int ATTR_243 = 3;
    public static final int ATTR_244 = 39;
    public static final int ATTR_245 = 0;
    public static final int ATTR_246 = 2;
    public static final int ATTR_247 = 0;
    public static final int ATTR_248 = 3;
    public static final int ATTR_249 = 9;
    public static final int ATTR_250 = 5;
    public static final int ATTR_251 = 6;
    public static final int ATTR_252 = 21;
    public static final int ATTR_253 = 5;
    public static final int ATTR_254 = 6;
    public static final int ATTR_255 = 1;
    public static final int ATTR_256 = 20;
    public static final int ATTR_257 = 0;
    public static final int ATTR_258 = 12;
    public static final int ATTR_259 = 0;
    public static final int ATTR_260 = 0;
    public static final int ATTR_261 = 2;
    public static final int ATTR_262 = 14;
    public static final int ATTR_263 = 7;
    public static final int ATTR_264 = 61;
    public static final int ATTR_265 = 1;
    public static final int ATTR_266 = 6;
    public static final int ATTR_267 = 8;
    public static final int ATTR_268 = 0;
    public static final int ATTR_269 = 1;

    /**
     * Arrays are final only in their reference: an element assignment such as ATTR_ARRAY_1[0] = 5
     * still compiles and changes the value seen by every reader in the same JVM, because all
     * readers share this one array object. Unlike the scalars, the arrays are not constant
     * variables, so callers read them through the field at run time rather than holding copies.
     */
    public static final int[] ATTR_ARRAY_1 = {2130969260, 2130969261};

    /**
     * Like every array here, its values rise strictly from first to last with no repeats; an edit
     * that keeps this order lets java.util.Arrays.binarySearch give correct results, while an
     * out-of-order entry makes that method's result undefined.
     */
    public static final int[] ATTR_ARRAY_2 = {2130968653, 2130968663, 2130968665, 2130969032, 2130969338, 2130969389, 2130970188};

    /**
     * Its last two values equal the whole contents of ATTR_ARRAY_19, and ATTR_ARRAY_4,
     * ATTR_ARRAY_13 and ATTR_ARRAY_30 contain the same pair; values are repeated across arrays
     * rather than referenced, so changing one copy leaves the others as they were.
     */
    public static final int[] ATTR_ARRAY_3 = {16843039, 16843840, 2130968661, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968678, 2130968679, 2130968680, 2130969012, 2130969400, 2130969402, 2130969403, 2130969406, 2130969891, 2130969894};

    /**
     * Second longest array, with 42 elements; its first seven values are all below 17 million and
     * the remaining 35 are above 2.13 billion, the same split into a low group then a high group
     * that the ascending order gives every array here holding both kinds.
     */
    public static final int[] ATTR_ARRAY_4 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968725, 2130968726, 2130968729, 2130968730, 2130968732, 2130968733, 2130968734, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968747, 2130968748, 2130968749, 2130968751, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968942, 2130969023, 2130969035, 2130969039, 2130969868, 2130969891, 2130969894, 2130969901, 2130970109, 2130970113};

    public static final int[] ATTR_ARRAY_5 = {2130968724, 2130968743, 2130968744, 2130968745, 2130969889, 2130969907, 2130969908};

    public static final int[] ATTR_ARRAY_6 = {2130968757, 2130968760};

    public static final int[] ATTR_ARRAY_7 = {2130968758, 2130969330, 2130969890};

    public static final int[] ATTR_ARRAY_8 = {2130968670, 2130968671};

    /**
     * A one-element array equal to the first element of ATTR_ARRAY_8 but stored separately, so a
     * write to either array never shows up in the other.
     */
    public static final int[] ATTR_ARRAY_9 = {2130968670};

    public static final int[] ATTR_ARRAY_10 = {2130969086, 2130969268};

    public static final int[] ATTR_ARRAY_11 = {16843017, 16843264, 2130969009};

    public static final int[] ATTR_ARRAY_12 = {16843296};

    public static final int[] ATTR_ARRAY_13 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968661, 2130968662, 2130968833, 2130968930, 2130969034, 2130969036, 2130969037, 2130969038, 2130969040, 2130969041, 2130969868, 2130969891, 2130969894, 2130969991, 2130969992};

    public static final int[] ATTR_ARRAY_14 = {2130968723, 2130969889, 2130969908};

    public static final int[] ATTR_ARRAY_15 = {16843277, 2130968889, 2130968890, 2130968891, 2130968892, 2130969388, 2130969858, 2130970239, 2130970240, 2130970241};

    public static final int[] ATTR_ARRAY_16 = {16843191, 16843192, 16843193, 16843194, 2130969070, 2130969079, 2130969080, 2130969087, 2130969088, 2130969092};

    /**
     * Holds the same two values as ATTR_ARRAY_18 yet is a different object: ATTR_ARRAY_17 ==
     * ATTR_ARRAY_18 is false while Arrays.equals on the pair is true, so comparisons between them
     * have to be by content.
     */
    public static final int[] ATTR_ARRAY_17 = {2130968711, 2130970186};

    public static final int[] ATTR_ARRAY_18 = {2130968711, 2130970186};

    public static final int[] ATTR_ARRAY_19 = {2130969891, 2130969894};

    /**
     * Differs from ATTR_ARRAY_21 only in its first element, 16843958 here against 16842804 there;
     * the last two values are shared.
     */
    public static final int[] ATTR_ARRAY_20 = {16843958, 16844159, 2130969267};

    public static final int[] ATTR_ARRAY_21 = {16842804, 16844159, 2130969267};

    public static final int[] ATTR_ARRAY_22 = {2130969382, 2130969999, 2130970145};

    /**
     * Its single value is also the middle element of ATTR_ARRAY_7.
     */
    public static final int[] ATTR_ARRAY_23 = {2130969330};

    public static final int[] ATTR_ARRAY_24 = {2130968677};

    public static final int[] ATTR_ARRAY_25 = {2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838};

    public static final int[] ATTR_ARRAY_26 = {16843039, 2130968626, 2130968638, 2130968658, 2130968661, 2130968662, 2130968930, 2130969336};

    /**
     * 26 elements running from 2130970029 to 2130970055 in steps of one, except that 2130970052 is
     * absent; generating this array from the range endpoints would therefore add one value and
     * shift every later position by one.
     */
    public static final int[] ATTR_ARRAY_27 = {2130970029, 2130970030, 2130970031, 2130970032, 2130970033, 2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970043, 2130970044, 2130970045, 2130970046, 2130970047, 2130970048, 2130970049, 2130970050, 2130970051, 2130970053, 2130970054, 2130970055};

    public static final int[] ATTR_ARRAY_28 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968997, 2130969006, 2130970084, 2130970112};

    public static final int[] ATTR_ARRAY_29 = {2130970110};

    /**
     * Longest array, with 65 elements at positions 0 to 64; the pair held by ATTR_ARRAY_19 sits at
     * positions 55 and 56, and 16843039, its third element, is also the first element of
     * ATTR_ARRAY_3 and ATTR_ARRAY_26.
     */
    public static final int[] ATTR_ARRAY_30 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968952, 2130969018, 2130969019, 2130969020, 2130969021, 2130969026, 2130969027, 2130969028, 2130969029, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969423, 2130969424, 2130969425, 2130969431, 2130969432, 2130969433, 2130969891, 2130969894, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 2130970020, 2130970021, 2130970022};

    /**
     * Starts with 16842804, the same first element as ATTR_ARRAY_4 and ATTR_ARRAY_21, and like
     * them is ascending, so that shared value stays at position 0.
     */
    public static final int[] ATTR_ARRAY_31 = {16842804, 2130968940, 2130968941};
}
