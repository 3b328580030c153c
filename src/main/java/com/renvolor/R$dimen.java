/*
 * Maps each named dimension resource to the integer identifier that resource lookups take, one
 * public static final int per name, with no methods or state. Every value has the form 0x7f07XXXX:
 * the top byte 0x7f and type byte 0x07 are shared by all fields here, and only the low 16-bit
 * entry index tells them apart. Fields are listed in name order, but their indices fall into two
 * separately sorted runs, so a field's place in the listing does not predict its number. Each
 * field is a compile-time constant, so its value is copied into every class that reads it when
 * that class is compiled.
 */
package com.renvolor;

/**
 * Being final with only static members, the class serves purely as a namespace: callers read
 * fields such as R$dimen.dp_10 directly and never need an instance. Because the values are
 * constant expressions, they can appear as case labels in a switch over an identifier.
 */
public final class R$dimen {
    /**
     * The actionbar_, alphabet_ and body_padding_ fields open the listing but start the second run
     * of indices at 0x013c, right after navigation_drawer_width at 0x013b near the end of the
     * listing. That run continues in name order through dp_0_5, the speaker_image_ and text_size_
     * fields and the pad window fields up to vendor_image_size at 0x014b, sixteen entries in all.
     */
    public static final int actionbar_height = 0x7f07013c;
    public static final int actionbar_item_height = 0x7f07013d;
    public static final int actionbar_item_width = 0x7f07013e;
    /**
     * activity_horizontal_margin holds entry 0x0000, the start of the first run, which covers
     * 0x0000 to 0x013b in name order: the activity_ and button_ fields, the dp_ block, the
     * edit_text_ fields, h1 to h6 and navigation_drawer_width.
     */
    public static final int activity_horizontal_margin = 0x7f070000;
    public static final int activity_vertical_margin = 0x7f070001;
    public static final int alphabet_size = 0x7f07013f;
    public static final int body_padding_large = 0x7f070140;
    public static final int body_padding_medium = 0x7f070141;
    /**
     * button_height sorts before button_hori_margin and button_vert_margin, giving them 0x0002,
     * 0x0003 and 0x0004; the dp_ block then begins at 0x0005.
     */
    public static final int button_height = 0x7f070002;
    public static final int button_hori_margin = 0x7f070003;
    public static final int button_vert_margin = 0x7f070004;
    /**
     * dp_0 at 0x0005 begins a block of 301 dp_ fields ending with dp_99 at 0x0131; with 301
     * distinct suffixes none above 300, every suffix from 0 to 300 is present. Entries follow the
     * text order of the names, not the numbers in them, so a suffix does not give the entry index:
     * dp_0 is entry 5.
     */
    public static final int dp_0 = 0x7f070005;
    /**
     * dp_0_5 is not part of that block: it sits in the second run at 0x0142, between
     * body_padding_medium at 0x0141 and speaker_image_padding at 0x0143, so its value is far from
     * dp_0 at 0x0005 even though the two are adjacent in the listing.
     */
    public static final int dp_0_5 = 0x7f070142;
    /**
     * Worked example of text ordering: a name that is a prefix of another sorts first, so dp_1
     * (0x0006) precedes dp_10 (0x0007), which precedes dp_100 (0x0008) through dp_109 (0x0011),
     * and only then comes dp_11 at 0x0012.
     */
    public static final int dp_1 = 0x7f070006;
    public static final int dp_10 = 0x7f070007;
    public static final int dp_100 = 0x7f070008;
    public static final int dp_101 = 0x7f070009;
    public static final int dp_102 = 0x7f07000a;
    public static final int dp_103 = 0x7f07000b;
    public static final int dp_104 = 0x7f07000c;
    public static final int dp_105 = 0x7f07000d;
    public static final int dp_106 = 0x7f07000e;
    public static final int dp_107 = 0x7f07000f;
    public static final int dp_108 = 0x7f070010;
    public static final int dp_109 = 0x7f070011;
    public static final int dp_11 = 0x7f070012;
    public static final int dp_110 = 0x7f070013;
    public static final int dp_111 = 0x7f070014;
    public static final int dp_112 = 0x7f070015;
    public static final int dp_113 = 0x7f070016;
    public static final int dp_114 = 0x7f070017;
    public static final int dp_115 = 0x7f070018;
    public static final int dp_116 = 0x7f070019;
    public static final int dp_117 = 0x7f07001a;
    public static final int dp_118 = 0x7f07001b;
    public static final int dp_119 = 0x7f07001c;
    public static final int dp_12 = 0x7f07001d;
    public static final int dp_120 = 0x7f07001e;
    public static final int dp_121 = 0x7f07001f;
    public static final int dp_122 = 0x7f070020;
    public static final int dp_123 = 0x7f070021;
    public static final int dp_124 = 0x7f070022;
    public static final int dp_125 = 0x7f070023;
    public static final int dp_126 = 0x7f070024;
    public static final int dp_127 = 0x7f070025;
    public static final int dp_128 = 0x7f070026;
    public static final int dp_129 = 0x7f070027;
    public static final int dp_13 = 0x7f070028;
    public static final int dp_130 = 0x7f070029;
    public static final int dp_131 = 0x7f07002a;
    public static final int dp_132 = 0x7f07002b;
    public static final int dp_133 = 0x7f07002c;
    public static final int dp_134 = 0x7f07002d;
    public static final int dp_135 = 0x7f07002e;
    public static final int dp_136 = 0x7f07002f;
    public static final int dp_137 = 0x7f070030;
    public static final int dp_138 = 0x7f070031;
    public static final int dp_139 = 0x7f070032;
    public static final int dp_14 = 0x7f070033;
    public static final int dp_140 = 0x7f070034;
    public static final int dp_141 = 0x7f070035;
    public static final int dp_142 = 0x7f070036;
    public static final int dp_143 = 0x7f070037;
    public static final int dp_144 = 0x7f070038;
    public static final int dp_145 = 0x7f070039;
    public static final int dp_146 = 0x7f07003a;
    public static final int dp_147 = 0x7f07003b;
    public static final int dp_148 = 0x7f07003c;
    public static final int dp_149 = 0x7f07003d;
    public static final int dp_15 = 0x7f07003e;
    public static final int dp_150 = 0x7f07003f;
    public static final int dp_151 = 0x7f070040;
    public static final int dp_152 = 0x7f070041;
    public static final int dp_153 = 0x7f070042;
    public static final int dp_154 = 0x7f070043;
    public static final int dp_155 = 0x7f070044;
    public static final int dp_156 = 0x7f070045;
    public static final int dp_157 = 0x7f070046;
    public static final int dp_158 = 0x7f070047;
    public static final int dp_159 = 0x7f070048;
    public static final int dp_16 = 0x7f070049;
    public static final int dp_160 = 0x7f07004a;
    public static final int dp_161 = 0x7f07004b;
    public static final int dp_162 = 0x7f07004c;
    public static final int dp_163 = 0x7f07004d;
    public static final int dp_164 = 0x7f07004e;
    public static final int dp_165 = 0x7f07004f;
    public static final int dp_166 = 0x7f070050;
    public static final int dp_167 = 0x7f070051;
    public static final int dp_168 = 0x7f070052;
    public static final int dp_169 = 0x7f070053;
    public static final int dp_17 = 0x7f070054;
    public static final int dp_170 = 0x7f070055;
    public static final int dp_171 = 0x7f070056;
    public static final int dp_172 = 0x7f070057;
    public static final int dp_173 = 0x7f070058;
    public static final int dp_174 = 0x7f070059;
    public static final int dp_175 = 0x7f07005a;
    public static final int dp_176 = 0x7f07005b;
    public static final int dp_177 = 0x7f07005c;
    public static final int dp_178 = 0x7f07005d;
    public static final int dp_179 = 0x7f07005e;
    public static final int dp_18 = 0x7f07005f;
    public static final int dp_180 = 0x7f070060;
    public static final int dp_181 = 0x7f070061;
    public static final int dp_182 = 0x7f070062;
    public static final int dp_183 = 0x7f070063;
    public static final int dp_184 = 0x7f070064;
    public static final int dp_185 = 0x7f070065;
    public static final int dp_186 = 0x7f070066;
    public static final int dp_187 = 0x7f070067;
    public static final int dp_188 = 0x7f070068;
    public static final int dp_189 = 0x7f070069;
    public static final int dp_19 = 0x7f07006a;
    public static final int dp_190 = 0x7f07006b;
    public static final int dp_191 = 0x7f07006c;
    public static final int dp_192 = 0x7f07006d;
    public static final int dp_193 = 0x7f07006e;
    public static final int dp_194 = 0x7f07006f;
    public static final int dp_195 = 0x7f070070;
    public static final int dp_196 = 0x7f070071;
    public static final int dp_197 = 0x7f070072;
    public static final int dp_198 = 0x7f070073;
    public static final int dp_199 = 0x7f070074;
    /**
     * dp_2 is entry 0x0075, that is 117, immediately after dp_199 at 0x0074: all 111 names
     * starting dp_1 (dp_1, dp_10 to dp_19, dp_100 to dp_199) fill entries 6 to 116 before it.
     */
    public static final int dp_2 = 0x7f070075;
    public static final int dp_20 = 0x7f070076;
    public static final int dp_200 = 0x7f070077;
    public static final int dp_201 = 0x7f070078;
    public static final int dp_202 = 0x7f070079;
    public static final int dp_203 = 0x7f07007a;
    public static final int dp_204 = 0x7f07007b;
    public static final int dp_205 = 0x7f07007c;
    public static final int dp_206 = 0x7f07007d;
    public static final int dp_207 = 0x7f07007e;
    public static final int dp_208 = 0x7f07007f;
    public static final int dp_209 = 0x7f070080;
    public static final int dp_21 = 0x7f070081;
    public static final int dp_210 = 0x7f070082;
    public static final int dp_211 = 0x7f070083;
    public static final int dp_212 = 0x7f070084;
    public static final int dp_213 = 0x7f070085;
    public static final int dp_214 = 0x7f070086;
    public static final int dp_215 = 0x7f070087;
    public static final int dp_216 = 0x7f070088;
    public static final int dp_217 = 0x7f070089;
    public static final int dp_218 = 0x7f07008a;
    public static final int dp_219 = 0x7f07008b;
    public static final int dp_22 = 0x7f07008c;
    public static final int dp_220 = 0x7f07008d;
    public static final int dp_221 = 0x7f07008e;
    public static final int dp_222 = 0x7f07008f;
    public static final int dp_223 = 0x7f070090;
    public static final int dp_224 = 0x7f070091;
    public static final int dp_225 = 0x7f070092;
    public static final int dp_226 = 0x7f070093;
    public static final int dp_227 = 0x7f070094;
    public static final int dp_228 = 0x7f070095;
    public static final int dp_229 = 0x7f070096;
    public static final int dp_23 = 0x7f070097;
    public static final int dp_230 = 0x7f070098;
    public static final int dp_231 = 0x7f070099;
    public static final int dp_232 = 0x7f07009a;
    public static final int dp_233 = 0x7f07009b;
    public static final int dp_234 = 0x7f07009c;
    public static final int dp_235 = 0x7f07009d;
    public static final int dp_236 = 0x7f07009e;
    public static final int dp_237 = 0x7f07009f;
    public static final int dp_238 = 0x7f0700a0;
    public static final int dp_239 = 0x7f0700a1;
    public static final int dp_24 = 0x7f0700a2;
    public static final int dp_240 = 0x7f0700a3;
    public static final int dp_241 = 0x7f0700a4;
    public static final int dp_242 = 0x7f0700a5;
    public static final int dp_243 = 0x7f0700a6;
    public static final int dp_244 = 0x7f0700a7;
    public static final int dp_245 = 0x7f0700a8;
    public static final int dp_246 = 0x7f0700a9;
    public static final int dp_247 = 0x7f0700aa;
    public static final int dp_248 = 0x7f0700ab;
    public static final int dp_249 = 0x7f0700ac;
    public static final int dp_25 = 0x7f0700ad;
    public static final int dp_250 = 0x7f0700ae;
    public static final int dp_251 = 0x7f0700af;
    public static final int dp_252 = 0x7f0700b0;
    public static final int dp_253 = 0x7f0700b1;
    public static final int dp_254 = 0x7f0700b2;
    public static final int dp_255 = 0x7f0700b3;
    public static final int dp_256 = 0x7f0700b4;
    public static final int dp_257 = 0x7f0700b5;
    public static final int dp_258 = 0x7f0700b6;
    public static final int dp_259 = 0x7f0700b7;
    public static final int dp_26 = 0x7f0700b8;
    public static final int dp_260 = 0x7f0700b9;
    public static final int dp_261 = 0x7f0700ba;
    public static final int dp_262 = 0x7f0700bb;
    public static final int dp_263 = 0x7f0700bc;
    public static final int dp_264 = 0x7f0700bd;
    public static final int dp_265 = 0x7f0700be;
    public static final int dp_266 = 0x7f0700bf;
    public static final int dp_267 = 0x7f0700c0;
    public static final int dp_268 = 0x7f0700c1;
    public static final int dp_269 = 0x7f0700c2;
    public static final int dp_27 = 0x7f0700c3;
    public static final int dp_270 = 0x7f0700c4;
    public static final int dp_271 = 0x7f0700c5;
    public static final int dp_272 = 0x7f0700c6;
    public static final int dp_273 = 0x7f0700c7;
    public static final int dp_274 = 0x7f0700c8;
    public static final int dp_275 = 0x7f0700c9;
    public static final int dp_276 = 0x7f0700ca;
    public static final int dp_277 = 0x7f0700cb;
    public static final int dp_278 = 0x7f0700cc;
    public static final int dp_279 = 0x7f0700cd;
    public static final int dp_28 = 0x7f0700ce;
    public static final int dp_280 = 0x7f0700cf;
    public static final int dp_281 = 0x7f0700d0;
    public static final int dp_282 = 0x7f0700d1;
    public static final int dp_283 = 0x7f0700d2;
    public static final int dp_284 = 0x7f0700d3;
    public static final int dp_285 = 0x7f0700d4;
    public static final int dp_286 = 0x7f0700d5;
    public static final int dp_287 = 0x7f0700d6;
    public static final int dp_288 = 0x7f0700d7;
    public static final int dp_289 = 0x7f0700d8;
    public static final int dp_29 = 0x7f0700d9;
    public static final int dp_290 = 0x7f0700da;
    public static final int dp_291 = 0x7f0700db;
    public static final int dp_292 = 0x7f0700dc;
    public static final int dp_293 = 0x7f0700dd;
    public static final int dp_294 = 0x7f0700de;
    public static final int dp_295 = 0x7f0700df;
    public static final int dp_296 = 0x7f0700e0;
    public static final int dp_297 = 0x7f0700e1;
    public static final int dp_298 = 0x7f0700e2;
    public static final int dp_299 = 0x7f0700e3;
    public static final int dp_3 = 0x7f0700e4;
    public static final int dp_30 = 0x7f0700e5;
    /**
     * dp_300 at 0x00e6 carries the largest suffix, yet dp_31 follows at 0x00e7 and dp_99 at 0x0131
     * closes the block, so the highest dp_ entry belongs to suffix 99, not 300.
     */
    public static final int dp_300 = 0x7f0700e6;
    public static final int dp_31 = 0x7f0700e7;
    public static final int dp_32 = 0x7f0700e8;
    public static final int dp_33 = 0x7f0700e9;
    public static final int dp_34 = 0x7f0700ea;
    public static final int dp_35 = 0x7f0700eb;
    public static final int dp_36 = 0x7f0700ec;
    public static final int dp_37 = 0x7f0700ed;
    public static final int dp_38 = 0x7f0700ee;
    public static final int dp_39 = 0x7f0700ef;
    /**
     * From dp_4 onward no three-digit suffixes remain, so each single digit is followed directly
     * by its ten two-digit names: dp_4 is 0x00f0 and dp_40 to dp_49 take 0x00f1 to 0x00fa, with
     * dp_5 at 0x00fb.
     */
    public static final int dp_4 = 0x7f0700f0;
    public static final int dp_40 = 0x7f0700f1;
    public static final int dp_41 = 0x7f0700f2;
    public static final int dp_42 = 0x7f0700f3;
    public static final int dp_43 = 0x7f0700f4;
    public static final int dp_44 = 0x7f0700f5;
    public static final int dp_45 = 0x7f0700f6;
    public static final int dp_46 = 0x7f0700f7;
    public static final int dp_47 = 0x7f0700f8;
    public static final int dp_48 = 0x7f0700f9;
    public static final int dp_49 = 0x7f0700fa;
    public static final int dp_5 = 0x7f0700fb;
    public static final int dp_50 = 0x7f0700fc;
    public static final int dp_51 = 0x7f0700fd;
    public static final int dp_52 = 0x7f0700fe;
    public static final int dp_53 = 0x7f0700ff;
    public static final int dp_54 = 0x7f070100;
    public static final int dp_55 = 0x7f070101;
    public static final int dp_56 = 0x7f070102;
    public static final int dp_57 = 0x7f070103;
    public static final int dp_58 = 0x7f070104;
    public static final int dp_59 = 0x7f070105;
    public static final int dp_6 = 0x7f070106;
    public static final int dp_60 = 0x7f070107;
    public static final int dp_61 = 0x7f070108;
    public static final int dp_62 = 0x7f070109;
    public static final int dp_63 = 0x7f07010a;
    public static final int dp_64 = 0x7f07010b;
    public static final int dp_65 = 0x7f07010c;
    public static final int dp_66 = 0x7f07010d;
    public static final int dp_67 = 0x7f07010e;
    public static final int dp_68 = 0x7f07010f;
    public static final int dp_69 = 0x7f070110;
    public static final int dp_7 = 0x7f070111;
    public static final int dp_70 = 0x7f070112;
    public static final int dp_71 = 0x7f070113;
    public static final int dp_72 = 0x7f070114;
    public static final int dp_73 = 0x7f070115;
    public static final int dp_74 = 0x7f070116;
    public static final int dp_75 = 0x7f070117;
    public static final int dp_76 = 0x7f070118;
    public static final int dp_77 = 0x7f070119;
    public static final int dp_78 = 0x7f07011a;
    public static final int dp_79 = 0x7f07011b;
    public static final int dp_8 = 0x7f07011c;
    public static final int dp_80 = 0x7f07011d;
    public static final int dp_81 = 0x7f07011e;
    public static final int dp_82 = 0x7f07011f;
    public static final int dp_83 = 0x7f070120;
    public static final int dp_84 = 0x7f070121;
    public static final int dp_85 = 0x7f070122;
    public static final int dp_86 = 0x7f070123;
    public static final int dp_87 = 0x7f070124;
    public static final int dp_88 = 0x7f070125;
    public static final int dp_89 = 0x7f070126;
    public static final int dp_9 = 0x7f070127;
    public static final int dp_90 = 0x7f070128;
    public static final int dp_91 = 0x7f070129;
    public static final int dp_92 = 0x7f07012a;
    public static final int dp_93 = 0x7f07012b;
    public static final int dp_94 = 0x7f07012c;
    public static final int dp_95 = 0x7f07012d;
    public static final int dp_96 = 0x7f07012e;
    public static final int dp_97 = 0x7f07012f;
    public static final int dp_98 = 0x7f070130;
    public static final int dp_99 = 0x7f070131;
    /**
     * The edit_text_ fields resume the first run after the dp_ block, at 0x0132 to 0x0134.
     */
    public static final int edit_text_height = 0x7f070132;
    public static final int edit_text_hori_margin = 0x7f070133;
    public static final int edit_text_vert_margin = 0x7f070134;
    /**
     * h1 to h6 take consecutive entries 0x0135 to 0x013a; their single-character suffixes make
     * text order and numeric order agree.
     */
    public static final int h1 = 0x7f070135;
    public static final int h2 = 0x7f070136;
    public static final int h3 = 0x7f070137;
    public static final int h4 = 0x7f070138;
    public static final int h5 = 0x7f070139;
    public static final int h6 = 0x7f07013a;
    /**
     * navigation_drawer_width at 0x013b is the last entry of the first run; the next value,
     * 0x013c, belongs to actionbar_height at the top of the listing.
     */
    public static final int navigation_drawer_width = 0x7f07013b;
    /**
     * speaker_image_padding and speaker_image_size take 0x0143 and 0x0144, following dp_0_5 in the
     * second run because s sorts after d.
     */
    public static final int speaker_image_padding = 0x7f070143;
    public static final int speaker_image_size = 0x7f070144;
    /**
     * The four text_size_ fields take 0x0145 to 0x0148 in name order, so large, medium, small,
     * xlarge; the order of their identifiers follows the names alone.
     */
    public static final int text_size_large = 0x7f070145;
    public static final int text_size_medium = 0x7f070146;
    public static final int text_size_small = 0x7f070147;
    public static final int text_size_xlarge = 0x7f070148;
    /**
     * The two pad window fields differ only in their last word, so height sorts before width and
     * they take 0x0149 then 0x014a.
     */
    public static final int umeng_socialize_pad_window_height = 0x7f070149;
    public static final int umeng_socialize_pad_window_width = 0x7f07014a;
    /**
     * vendor_image_size at 0x014b is the highest entry in the class; the values are identifiers
     * only, so comparing two of them with < or > says nothing about the sizes they name.
     */
    public static final int vendor_image_size = 0x7f07014b;
}
