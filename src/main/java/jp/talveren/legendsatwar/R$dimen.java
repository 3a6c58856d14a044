package jp.talveren.legendsatwar;

/**
 * Class representing dimen resources
 */
public final class R$dimen {
    /**
     * Each value is an Android resource ID made of three parts: package, resource type and entry
     * index. Here 2131623936 is 0x7F0E0000, which is package 0x7F, type 0x0E and entry 0. Every
     * field in this class shares the 0x7F0E prefix, so only the low 16 bits change from one field
     * to the next.
     */
    public static final int pixel_0_5dp = 2131623936;

    public static final int pixel_1_2dp = 2131623937;

    public static final int pixel_1_5dp = 2131623938;

    public static final int pixel_3_5dp = 2131623939;

    public static final int pixel_4_5dp = 2131623940;

    /**
     * The negative entries start here, right after the fractional ones, and run from -240dp down
     * in magnitude to -1dp. Entry indices go up by one per field in declaration order, not in
     * order of the named size. For example, pixel_neg_240dp is entry 5 and pixel_neg_1dp is entry
     * 19.
     */
    public static final int pixel_neg_240dp = 2131623941;

    public static final int pixel_neg_80dp = 2131623942;

    public static final int pixel_neg_35dp = 2131623943;

    public static final int pixel_neg_22dp = 2131623944;

    public static final int pixel_neg_12dp = 2131623945;

    public static final int pixel_neg_10dp = 2131623946;

    public static final int pixel_neg_8dp = 2131623947;

    public static final int pixel_neg_7dp = 2131623948;

    public static final int pixel_neg_6dp = 2131623949;

    public static final int pixel_neg_5dp = 2131623950;

    public static final int pixel_neg_4dp = 2131623951;

    public static final int pixel_neg_3dp = 2131623952;

    public static final int pixel_neg_2dp = 2131623953;

    /**
     * "1_5" in a name means 1.5; the underscore stands in for the decimal point. The same rule
     * gives 0.5, 1.2, 3.5 and 4.5 for the first fields, and -1.5 here.
     */
    public static final int pixel_neg_1_5dp = 2131623954;

    public static final int pixel_neg_1dp = 2131623955;

    /**
     * From here on, each whole dp value N from 0 to 999 has its own field, and the entry index is
     * N + 20. For example, pixel_0dp is 2131623956, entry 20, and pixel_999dp is 2131624955, entry
     * 1019.
     */
    public static final int pixel_0dp = 2131623956;

    public static final int pixel_1dp = 2131623957;

    public static final int pixel_2dp = 2131623958;

    public static final int pixel_3dp = 2131623959;

    public static final int pixel_4dp = 2131623960;

    public static final int pixel_5dp = 2131623961;

    public static final int pixel_6dp = 2131623962;

    public static final int pixel_7dp = 2131623963;

    public static final int pixel_8dp = 2131623964;

    public static final int pixel_9dp = 2131623965;

    public static final int pixel_10dp = 2131623966;

    public static final int pixel_11dp = 2131623967;

    public static final int pixel_12dp = 2131623968;

    public static final int pixel_13dp = 2131623969;

    public static final int pixel_14dp = 2131623970;

    public static final int pixel_15dp = 2131623971;

    public static final int pixel_16dp = 2131623972;

    public static final int pixel_17dp = 2131623973;

    public static final int pixel_18dp = 2131623974;

    public static final int pixel_19dp = 2131623975;

    public static final int pixel_20dp = 2131623976;

    public static final int pixel_21dp = 2131623977;

    public static final int pixel_22dp = 2131623978;

    public static final int pixel_23dp = 2131623979;

    public static final int pixel_24dp = 2131623980;

    public static final int pixel_25dp = 2131623981;

    public static final int pixel_26dp = 2131623982;

    public static final int pixel_27dp = 2131623983;

    public static final int pixel_28dp = 2131623984;

    public static final int pixel_29dp = 2131623985;

    public static final int pixel_30dp = 2131623986;

    public static final int pixel_31dp = 2131623987;

    public static final int pixel_32dp = 2131623988;

    public static final int pixel_33dp = 2131623989;

    public static final int pixel_34dp = 2131623990;

    public static final int pixel_35dp = 2131623991;

    public static final int pixel_36dp = 2131623992;

    public static final int pixel_37dp = 2131623993;

    public static final int pixel_38dp = 2131623994;

    public static final int pixel_39dp = 2131623995;

    public static final int pixel_40dp = 2131623996;

    public static final int pixel_41dp = 2131623997;

    public static final int pixel_42dp = 2131623998;

    public static final int pixel_43dp = 2131623999;

    public static final int pixel_44dp = 2131624000;

    public static final int pixel_45dp = 2131624001;

    public static final int pixel_46dp = 2131624002;

    public static final int pixel_47dp = 2131624003;

    public static final int pixel_48dp = 2131624004;

    public static final int pixel_49dp = 2131624005;

    public static final int pixel_50dp = 2131624006;

    public static final int pixel_51dp = 2131624007;

    public static final int pixel_52dp = 2131624008;

    public static final int pixel_53dp = 2131624009;

    public static final int pixel_54dp = 2131624010;

    public static final int pixel_55dp = 2131624011;

    public static final int pixel_56dp = 2131624012;

    public static final int pixel_57dp = 2131624013;

    public static final int pixel_58dp = 2131624014;

    public static final int pixel_59dp = 2131624015;

    public static final int pixel_60dp = 2131624016;

    public static final int pixel_61dp = 2131624017;

    public static final int pixel_62dp = 2131624018;

    public static final int pixel_63dp = 2131624019;

    public static final int pixel_64dp = 2131624020;

    public static final int pixel_65dp = 2131624021;

    public static final int pixel_66dp = 2131624022;

    public static final int pixel_67dp = 2131624023;

    public static final int pixel_68dp = 2131624024;

    public static final int pixel_69dp = 2131624025;

    public static final int pixel_70dp = 2131624026;

    public static final int pixel_71dp = 2131624027;

    public static final int pixel_72dp = 2131624028;

    public static final int pixel_73dp = 2131624029;

    public static final int pixel_74dp = 2131624030;

    public static final int pixel_75dp = 2131624031;

    public static final int pixel_76dp = 2131624032;

    public static final int pixel_77dp = 2131624033;

    public static final int pixel_78dp = 2131624034;

    public static final int pixel_79dp = 2131624035;

    public static final int pixel_80dp = 2131624036;

    public static final int pixel_81dp = 2131624037;

    public static final int pixel_82dp = 2131624038;

    public static final int pixel_83dp = 2131624039;

    public static final int pixel_84dp = 2131624040;

    public static final int pixel_85dp = 2131624041;

    public static final int pixel_86dp = 2131624042;

    public static final int pixel_87dp = 2131624043;

    public static final int pixel_88dp = 2131624044;

    public static final int pixel_89dp = 2131624045;

    public static final int pixel_90dp = 2131624046;

    public static final int pixel_91dp = 2131624047;

    public static final int pixel_92dp = 2131624048;

    public static final int pixel_93dp = 2131624049;

    public static final int pixel_94dp = 2131624050;

    public static final int pixel_95dp = 2131624051;

    public static final int pixel_96dp = 2131624052;

    public static final int pixel_97dp = 2131624053;

    public static final int pixel_98dp = 2131624054;

    public static final int pixel_99dp = 2131624055;

    public static final int pixel_100dp = 2131624056;

    public static final int pixel_101dp = 2131624057;

    public static final int pixel_102dp = 2131624058;

    public static final int pixel_103dp = 2131624059;

    public static final int pixel_104dp = 2131624060;

    public static final int pixel_105dp = 2131624061;

    public static final int pixel_106dp = 2131624062;

    public static final int pixel_107dp = 2131624063;

    public static final int pixel_108dp = 2131624064;

    public static final int pixel_109dp = 2131624065;

    public static final int pixel_110dp = 2131624066;

    public static final int pixel_111dp = 2131624067;

    public static final int pixel_112dp = 2131624068;

    public static final int pixel_113dp = 2131624069;

    public static final int pixel_114dp = 2131624070;

    public static final int pixel_115dp = 2131624071;

    public static final int pixel_116dp = 2131624072;

    public static final int pixel_117dp = 2131624073;

    public static final int pixel_118dp = 2131624074;

    public static final int pixel_119dp = 2131624075;

    public static final int pixel_120dp = 2131624076;

    public static final int pixel_121dp = 2131624077;

    public static final int pixel_122dp = 2131624078;

    public static final int pixel_123dp = 2131624079;

    public static final int pixel_124dp = 2131624080;

    public static final int pixel_125dp = 2131624081;

    public static final int pixel_126dp = 2131624082;

    public static final int pixel_127dp = 2131624083;

    public static final int pixel_128dp = 2131624084;

    public static final int pixel_129dp = 2131624085;

    public static final int pixel_130dp = 2131624086;

    public static final int pixel_131dp = 2131624087;

    public static final int pixel_132dp = 2131624088;

    public static final int pixel_133dp = 2131624089;

    public static final int pixel_134dp = 2131624090;

    public static final int pixel_135dp = 2131624091;

    public static final int pixel_136dp = 2131624092;

    public static final int pixel_137dp = 2131624093;

    public static final int pixel_138dp = 2131624094;

    public static final int pixel_139dp = 2131624095;

    public static final int pixel_140dp = 2131624096;

    public static final int pixel_141dp = 2131624097;

    public static final int pixel_142dp = 2131624098;

    public static final int pixel_143dp = 2131624099;

    public static final int pixel_144dp = 2131624100;

    public static final int pixel_145dp = 2131624101;

    public static final int pixel_146dp = 2131624102;

    public static final int pixel_147dp = 2131624103;

    public static final int pixel_148dp = 2131624104;

    public static final int pixel_149dp = 2131624105;

    public static final int pixel_150dp = 2131624106;

    public static final int pixel_151dp = 2131624107;

    public static final int pixel_152dp = 2131624108;

    public static final int pixel_153dp = 2131624109;

    public static final int pixel_154dp = 2131624110;

    public static final int pixel_155dp = 2131624111;

    public static final int pixel_156dp = 2131624112;

    public static final int pixel_157dp = 2131624113;

    public static final int pixel_158dp = 2131624114;

    public static final int pixel_159dp = 2131624115;

    public static final int pixel_160dp = 2131624116;

    public static final int pixel_161dp = 2131624117;

    public static final int pixel_162dp = 2131624118;

    public static final int pixel_163dp = 2131624119;

    public static final int pixel_164dp = 2131624120;

    public static final int pixel_165dp = 2131624121;

    public static final int pixel_166dp = 2131624122;

    public static final int pixel_167dp = 2131624123;

    public static final int pixel_168dp = 2131624124;

    public static final int pixel_169dp = 2131624125;

    public static final int pixel_170dp = 2131624126;

    public static final int pixel_171dp = 2131624127;

    public static final int pixel_172dp = 2131624128;

    public static final int pixel_173dp = 2131624129;

    public static final int pixel_174dp = 2131624130;

    public static final int pixel_175dp = 2131624131;

    public static final int pixel_176dp = 2131624132;

    public static final int pixel_177dp = 2131624133;

    public static final int pixel_178dp = 2131624134;

    public static final int pixel_179dp = 2131624135;

    public static final int pixel_180dp = 2131624136;

    public static final int pixel_181dp = 2131624137;

    public static final int pixel_182dp = 2131624138;

    public static final int pixel_183dp = 2131624139;

    public static final int pixel_184dp = 2131624140;

    public static final int pixel_185dp = 2131624141;

    public static final int pixel_186dp = 2131624142;

    public static final int pixel_187dp = 2131624143;

    public static final int pixel_188dp = 2131624144;

    public static final int pixel_189dp = 2131624145;

    public static final int pixel_190dp = 2131624146;

    public static final int pixel_191dp = 2131624147;

    public static final int pixel_192dp = 2131624148;

    public static final int pixel_193dp = 2131624149;

    public static final int pixel_194dp = 2131624150;

    public static final int pixel_195dp = 2131624151;

    public static final int pixel_196dp = 2131624152;

    public static final int pixel_197dp = 2131624153;

    public static final int pixel_198dp = 2131624154;

    public static final int pixel_199dp = 2131624155;

    public static final int pixel_200dp = 2131624156;

    public static final int pixel_201dp = 2131624157;

    public static final int pixel_202dp = 2131624158;

    public static final int pixel_203dp = 2131624159;

    public static final int pixel_204dp = 2131624160;

    public static final int pixel_205dp = 2131624161;

    public static final int pixel_206dp = 2131624162;

    public static final int pixel_207dp = 2131624163;

    public static final int pixel_208dp = 2131624164;

    public static final int pixel_209dp = 2131624165;

    public static final int pixel_210dp = 2131624166;

    public static final int pixel_211dp = 2131624167;

    public static final int pixel_212dp = 2131624168;

    public static final int pixel_213dp = 2131624169;

    public static final int pixel_214dp = 2131624170;

    public static final int pixel_215dp = 2131624171;

    public static final int pixel_216dp = 2131624172;

    public static final int pixel_217dp = 2131624173;

    public static final int pixel_218dp = 2131624174;

    public static final int pixel_219dp = 2131624175;

    public static final int pixel_220dp = 2131624176;

    public static final int pixel_221dp = 2131624177;

    public static final int pixel_222dp = 2131624178;

    public static final int pixel_223dp = 2131624179;

    public static final int pixel_224dp = 2131624180;

    public static final int pixel_225dp = 2131624181;

    public static final int pixel_226dp = 2131624182;

    public static final int pixel_227dp = 2131624183;

    public static final int pixel_228dp = 2131624184;

    public static final int pixel_229dp = 2131624185;

    public static final int pixel_230dp = 2131624186;

    public static final int pixel_231dp = 2131624187;

    public static final int pixel_232dp = 2131624188;

    public static final int pixel_233dp = 2131624189;

    public static final int pixel_234dp = 2131624190;

    public static final int pixel_235dp = 2131624191;

    public static final int pixel_236dp = 2131624192;

    public static final int pixel_237dp = 2131624193;

    public static final int pixel_238dp = 2131624194;

    public static final int pixel_239dp = 2131624195;

    public static final int pixel_240dp = 2131624196;

    public static final int pixel_241dp = 2131624197;

    public static final int pixel_242dp = 2131624198;

    public static final int pixel_243dp = 2131624199;

    public static final int pixel_244dp = 2131624200;

    public static final int pixel_245dp = 2131624201;

    public static final int pixel_246dp = 2131624202;

    public static final int pixel_247dp = 2131624203;

    public static final int pixel_248dp = 2131624204;

    public static final int pixel_249dp = 2131624205;

    public static final int pixel_250dp = 2131624206;

    public static final int pixel_251dp = 2131624207;

    public static final int pixel_252dp = 2131624208;

    public static final int pixel_253dp = 2131624209;

    public static final int pixel_254dp = 2131624210;

    public static final int pixel_255dp = 2131624211;

    public static final int pixel_256dp = 2131624212;

    public static final int pixel_257dp = 2131624213;

    public static final int pixel_258dp = 2131624214;

    public static final int pixel_259dp = 2131624215;

    public static final int pixel_260dp = 2131624216;

    public static final int pixel_261dp = 2131624217;

    public static final int pixel_262dp = 2131624218;

    public static final int pixel_263dp = 2131624219;

    public static final int pixel_264dp = 2131624220;

    public static final int pixel_265dp = 2131624221;

    public static final int pixel_266dp = 2131624222;

    public static final int pixel_267dp = 2131624223;

    public static final int pixel_268dp = 2131624224;

    public static final int pixel_269dp = 2131624225;

    public static final int pixel_270dp = 2131624226;

    public static final int pixel_271dp = 2131624227;

    public static final int pixel_272dp = 2131624228;

    public static final int pixel_273dp = 2131624229;

    public static final int pixel_274dp = 2131624230;

    public static final int pixel_275dp = 2131624231;

    public static final int pixel_276dp = 2131624232;

    public static final int pixel_277dp = 2131624233;

    public static final int pixel_278dp = 2131624234;

    public static final int pixel_279dp = 2131624235;

    public static final int pixel_280dp = 2131624236;

    public static final int pixel_281dp = 2131624237;

    public static final int pixel_282dp = 2131624238;

    public static final int pixel_283dp = 2131624239;

    public static final int pixel_284dp = 2131624240;

    public static final int pixel_285dp = 2131624241;

    public static final int pixel_286dp = 2131624242;

    public static final int pixel_287dp = 2131624243;

    public static final int pixel_288dp = 2131624244;

    public static final int pixel_289dp = 2131624245;

    public static final int pixel_290dp = 2131624246;

    public static final int pixel_291dp = 2131624247;

    public static final int pixel_292dp = 2131624248;

    public static final int pixel_293dp = 2131624249;

    public static final int pixel_294dp = 2131624250;

    public static final int pixel_295dp = 2131624251;

    public static final int pixel_296dp = 2131624252;

    public static final int pixel_297dp = 2131624253;

    public static final int pixel_298dp = 2131624254;

    public static final int pixel_299dp = 2131624255;

    public static final int pixel_300dp = 2131624256;

    public static final int pixel_301dp = 2131624257;

    public static final int pixel_302dp = 2131624258;

    public static final int pixel_303dp = 2131624259;

    public static final int pixel_304dp = 2131624260;

    public static final int pixel_305dp = 2131624261;

    public static final int pixel_306dp = 2131624262;

    public static final int pixel_307dp = 2131624263;

    public static final int pixel_308dp = 2131624264;

    public static final int pixel_309dp = 2131624265;

    public static final int pixel_310dp = 2131624266;

    public static final int pixel_311dp = 2131624267;

    public static final int pixel_312dp = 2131624268;

    public static final int pixel_313dp = 2131624269;

    public static final int pixel_314dp = 2131624270;

    public static final int pixel_315dp = 2131624271;

    public static final int pixel_316dp = 2131624272;

    public static final int pixel_317dp = 2131624273;

    public static final int pixel_318dp = 2131624274;

    public static final int pixel_319dp = 2131624275;

    public static final int pixel_320dp = 2131624276;

    public static final int pixel_321dp = 2131624277;

    public static final int pixel_322dp = 2131624278;

    public static final int pixel_323dp = 2131624279;

    public static final int pixel_324dp = 2131624280;

    public static final int pixel_325dp = 2131624281;

    public static final int pixel_326dp = 2131624282;

    public static final int pixel_327dp = 2131624283;

    public static final int pixel_328dp = 2131624284;

    public static final int pixel_329dp = 2131624285;

    public static final int pixel_330dp = 2131624286;

    public static final int pixel_331dp = 2131624287;

    public static final int pixel_332dp = 2131624288;

    public static final int pixel_333dp = 2131624289;

    public static final int pixel_334dp = 2131624290;

    public static final int pixel_335dp = 2131624291;

    public static final int pixel_336dp = 2131624292;

    public static final int pixel_337dp = 2131624293;

    public static final int pixel_338dp = 2131624294;

    public static final int pixel_339dp = 2131624295;

    public static final int pixel_340dp = 2131624296;

    public static final int pixel_341dp = 2131624297;

    public static final int pixel_342dp = 2131624298;

    public static final int pixel_343dp = 2131624299;

    public static final int pixel_344dp = 2131624300;

    public static final int pixel_345dp = 2131624301;

    public static final int pixel_346dp = 2131624302;

    public static final int pixel_347dp = 2131624303;

    public static final int pixel_348dp = 2131624304;

    public static final int pixel_349dp = 2131624305;

    public static final int pixel_350dp = 2131624306;

    public static final int pixel_351dp = 2131624307;

    public static final int pixel_352dp = 2131624308;

    public static final int pixel_353dp = 2131624309;

    public static final int pixel_354dp = 2131624310;

    public static final int pixel_355dp = 2131624311;

    public static final int pixel_356dp = 2131624312;

    public static final int pixel_357dp = 2131624313;

    public static final int pixel_358dp = 2131624314;

    public static final int pixel_359dp = 2131624315;

    public static final int pixel_360dp = 2131624316;

    public static final int pixel_361dp = 2131624317;

    public static final int pixel_362dp = 2131624318;

    public static final int pixel_363dp = 2131624319;

    public static final int pixel_364dp = 2131624320;

    public static final int pixel_365dp = 2131624321;

    public static final int pixel_366dp = 2131624322;

    public static final int pixel_367dp = 2131624323;

    public static final int pixel_368dp = 2131624324;

    public static final int pixel_369dp = 2131624325;

    public static final int pixel_370dp = 2131624326;

    public static final int pixel_371dp = 2131624327;

    public static final int pixel_372dp = 2131624328;

    public static final int pixel_373dp = 2131624329;

    public static final int pixel_374dp = 2131624330;

    public static final int pixel_375dp = 2131624331;

    public static final int pixel_376dp = 2131624332;

    public static final int pixel_377dp = 2131624333;

    public static final int pixel_378dp = 2131624334;

    public static final int pixel_379dp = 2131624335;

    public static final int pixel_380dp = 2131624336;

    public static final int pixel_381dp = 2131624337;

    public static final int pixel_382dp = 2131624338;

    public static final int pixel_383dp = 2131624339;

    public static final int pixel_384dp = 2131624340;

    public static final int pixel_385dp = 2131624341;

    public static final int pixel_386dp = 2131624342;

    public static final int pixel_387dp = 2131624343;

    public static final int pixel_388dp = 2131624344;

    public static final int pixel_389dp = 2131624345;

    public static final int pixel_390dp = 2131624346;

    public static final int pixel_391dp = 2131624347;

    public static final int pixel_392dp = 2131624348;

    public static final int pixel_393dp = 2131624349;

    public static final int pixel_394dp = 2131624350;

    public static final int pixel_395dp = 2131624351;

    public static final int pixel_396dp = 2131624352;

    public static final int pixel_397dp = 2131624353;

    public static final int pixel_398dp = 2131624354;

    public static final int pixel_399dp = 2131624355;

    public static final int pixel_400dp = 2131624356;

    public static final int pixel_401dp = 2131624357;

    public static final int pixel_402dp = 2131624358;

    public static final int pixel_403dp = 2131624359;

    public static final int pixel_404dp = 2131624360;

    public static final int pixel_405dp = 2131624361;

    public static final int pixel_406dp = 2131624362;

    public static final int pixel_407dp = 2131624363;

    public static final int pixel_408dp = 2131624364;

    public static final int pixel_409dp = 2131624365;

    public static final int pixel_410dp = 2131624366;

    public static final int pixel_411dp = 2131624367;

    public static final int pixel_412dp = 2131624368;

    public static final int pixel_413dp = 2131624369;

    public static final int pixel_414dp = 2131624370;

    public static final int pixel_415dp = 2131624371;

    public static final int pixel_416dp = 2131624372;

    public static final int pixel_417dp = 2131624373;

    public static final int pixel_418dp = 2131624374;

    public static final int pixel_419dp = 2131624375;

    public static final int pixel_420dp = 2131624376;

    public static final int pixel_421dp = 2131624377;

    public static final int pixel_422dp = 2131624378;

    public static final int pixel_423dp = 2131624379;

    public static final int pixel_424dp = 2131624380;

    public static final int pixel_425dp = 2131624381;

    public static final int pixel_426dp = 2131624382;

    public static final int pixel_427dp = 2131624383;

    public static final int pixel_428dp = 2131624384;

    public static final int pixel_429dp = 2131624385;

    public static final int pixel_430dp = 2131624386;

    public static final int pixel_431dp = 2131624387;

    public static final int pixel_432dp = 2131624388;

    public static final int pixel_433dp = 2131624389;

    public static final int pixel_434dp = 2131624390;

    public static final int pixel_435dp = 2131624391;

    public static final int pixel_436dp = 2131624392;

    public static final int pixel_437dp = 2131624393;

    public static final int pixel_438dp = 2131624394;

    public static final int pixel_439dp = 2131624395;

    public static final int pixel_440dp = 2131624396;

    public static final int pixel_441dp = 2131624397;

    public static final int pixel_442dp = 2131624398;

    public static final int pixel_443dp = 2131624399;

    public static final int pixel_444dp = 2131624400;

    public static final int pixel_445dp = 2131624401;

    public static final int pixel_446dp = 2131624402;

    public static final int pixel_447dp = 2131624403;

    public static final int pixel_448dp = 2131624404;

    public static final int pixel_449dp = 2131624405;

    public static final int pixel_450dp = 2131624406;

    public static final int pixel_451dp = 2131624407;

    public static final int pixel_452dp = 2131624408;

    public static final int pixel_453dp = 2131624409;

    public static final int pixel_454dp = 2131624410;

    public static final int pixel_455dp = 2131624411;

    public static final int pixel_456dp = 2131624412;

    public static final int pixel_457dp = 2131624413;

    public static final int pixel_458dp = 2131624414;

    public static final int pixel_459dp = 2131624415;

    public static final int pixel_460dp = 2131624416;

    public static final int pixel_461dp = 2131624417;

    public static final int pixel_462dp = 2131624418;

    public static final int pixel_463dp = 2131624419;

    public static final int pixel_464dp = 2131624420;

    public static final int pixel_465dp = 2131624421;

    public static final int pixel_466dp = 2131624422;

    public static final int pixel_467dp = 2131624423;

    public static final int pixel_468dp = 2131624424;

    public static final int pixel_469dp = 2131624425;

    public static final int pixel_470dp = 2131624426;

    public static final int pixel_471dp = 2131624427;

    public static final int pixel_472dp = 2131624428;

    public static final int pixel_473dp = 2131624429;

    public static final int pixel_474dp = 2131624430;

    public static final int pixel_475dp = 2131624431;

    public static final int pixel_476dp = 2131624432;

    public static final int pixel_477dp = 2131624433;

    public static final int pixel_478dp = 2131624434;

    public static final int pixel_479dp = 2131624435;

    public static final int pixel_480dp = 2131624436;

    public static final int pixel_481dp = 2131624437;

    public static final int pixel_482dp = 2131624438;

    public static final int pixel_483dp = 2131624439;

    public static final int pixel_484dp = 2131624440;

    public static final int pixel_485dp = 2131624441;

    public static final int pixel_486dp = 2131624442;

    public static final int pixel_487dp = 2131624443;

    public static final int pixel_488dp = 2131624444;

    public static final int pixel_489dp = 2131624445;

    public static final int pixel_490dp = 2131624446;

    public static final int pixel_491dp = 2131624447;

    public static final int pixel_492dp = 2131624448;

    public static final int pixel_493dp = 2131624449;

    public static final int pixel_494dp = 2131624450;

    public static final int pixel_495dp = 2131624451;

    public static final int pixel_496dp = 2131624452;

    public static final int pixel_497dp = 2131624453;

    public static final int pixel_498dp = 2131624454;

    public static final int pixel_499dp = 2131624455;

    public static final int pixel_500dp = 2131624456;

    public static final int pixel_501dp = 2131624457;

    public static final int pixel_502dp = 2131624458;

    public static final int pixel_503dp = 2131624459;

    public static final int pixel_504dp = 2131624460;

    public static final int pixel_505dp = 2131624461;

    public static final int pixel_506dp = 2131624462;

    public static final int pixel_507dp = 2131624463;

    public static final int pixel_508dp = 2131624464;

    public static final int pixel_509dp = 2131624465;

    public static final int pixel_510dp = 2131624466;

    public static final int pixel_511dp = 2131624467;

    public static final int pixel_512dp = 2131624468;

    public static final int pixel_513dp = 2131624469;

    public static final int pixel_514dp = 2131624470;

    public static final int pixel_515dp = 2131624471;

    public static final int pixel_516dp = 2131624472;

    public static final int pixel_517dp = 2131624473;

    public static final int pixel_518dp = 2131624474;

    public static final int pixel_519dp = 2131624475;

    public static final int pixel_520dp = 2131624476;

    public static final int pixel_521dp = 2131624477;

    public static final int pixel_522dp = 2131624478;

    public static final int pixel_523dp = 2131624479;

    public static final int pixel_524dp = 2131624480;

    public static final int pixel_525dp = 2131624481;

    public static final int pixel_526dp = 2131624482;

    public static final int pixel_527dp = 2131624483;

    public static final int pixel_528dp = 2131624484;

    public static final int pixel_529dp = 2131624485;

    public static final int pixel_530dp = 2131624486;

    public static final int pixel_531dp = 2131624487;

    public static final int pixel_532dp = 2131624488;

    public static final int pixel_533dp = 2131624489;

    public static final int pixel_534dp = 2131624490;

    public static final int pixel_535dp = 2131624491;

    public static final int pixel_536dp = 2131624492;

    public static final int pixel_537dp = 2131624493;

    public static final int pixel_538dp = 2131624494;

    public static final int pixel_539dp = 2131624495;

    public static final int pixel_540dp = 2131624496;

    public static final int pixel_541dp = 2131624497;

    public static final int pixel_542dp = 2131624498;

    public static final int pixel_543dp = 2131624499;

    public static final int pixel_544dp = 2131624500;

    public static final int pixel_545dp = 2131624501;

    public static final int pixel_546dp = 2131624502;

    public static final int pixel_547dp = 2131624503;

    public static final int pixel_548dp = 2131624504;

    public static final int pixel_549dp = 2131624505;

    public static final int pixel_550dp = 2131624506;

    public static final int pixel_551dp = 2131624507;

    public static final int pixel_552dp = 2131624508;

    public static final int pixel_553dp = 2131624509;

    public static final int pixel_554dp = 2131624510;

    public static final int pixel_555dp = 2131624511;

    public static final int pixel_556dp = 2131624512;

    public static final int pixel_557dp = 2131624513;

    public static final int pixel_558dp = 2131624514;

    public static final int pixel_559dp = 2131624515;

    public static final int pixel_560dp = 2131624516;

    public static final int pixel_561dp = 2131624517;

    public static final int pixel_562dp = 2131624518;

    public static final int pixel_563dp = 2131624519;

    public static final int pixel_564dp = 2131624520;

    public static final int pixel_565dp = 2131624521;

    public static final int pixel_566dp = 2131624522;

    public static final int pixel_567dp = 2131624523;

    public static final int pixel_568dp = 2131624524;

    public static final int pixel_569dp = 2131624525;

    public static final int pixel_570dp = 2131624526;

    public static final int pixel_571dp = 2131624527;

    public static final int pixel_572dp = 2131624528;

    public static final int pixel_573dp = 2131624529;

    public static final int pixel_574dp = 2131624530;

    public static final int pixel_575dp = 2131624531;

    public static final int pixel_576dp = 2131624532;

    public static final int pixel_577dp = 2131624533;

    public static final int pixel_578dp = 2131624534;

    public static final int pixel_579dp = 2131624535;

    public static final int pixel_580dp = 2131624536;

    public static final int pixel_581dp = 2131624537;

    public static final int pixel_582dp = 2131624538;

    public static final int pixel_583dp = 2131624539;

    public static final int pixel_584dp = 2131624540;

    public static final int pixel_585dp = 2131624541;

    public static final int pixel_586dp = 2131624542;

    public static final int pixel_587dp = 2131624543;

    public static final int pixel_588dp = 2131624544;

    public static final int pixel_589dp = 2131624545;

    public static final int pixel_590dp = 2131624546;

    public static final int pixel_591dp = 2131624547;

    public static final int pixel_592dp = 2131624548;

    public static final int pixel_593dp = 2131624549;

    public static final int pixel_594dp = 2131624550;

    public static final int pixel_595dp = 2131624551;

    public static final int pixel_596dp = 2131624552;

    public static final int pixel_597dp = 2131624553;

    public static final int pixel_598dp = 2131624554;

    public static final int pixel_599dp = 2131624555;

    public static final int pixel_600dp = 2131624556;

    public static final int pixel_601dp = 2131624557;

    public static final int pixel_602dp = 2131624558;

    public static final int pixel_603dp = 2131624559;

    public static final int pixel_604dp = 2131624560;

    public static final int pixel_605dp = 2131624561;

    public static final int pixel_606dp = 2131624562;

    public static final int pixel_607dp = 2131624563;

    public static final int pixel_608dp = 2131624564;

    public static final int pixel_609dp = 2131624565;

    public static final int pixel_610dp = 2131624566;

    public static final int pixel_611dp = 2131624567;

    public static final int pixel_612dp = 2131624568;

    public static final int pixel_613dp = 2131624569;

    public static final int pixel_614dp = 2131624570;

    public static final int pixel_615dp = 2131624571;

    public static final int pixel_616dp = 2131624572;

    public static final int pixel_617dp = 2131624573;

    public static final int pixel_618dp = 2131624574;

    public static final int pixel_619dp = 2131624575;

    public static final int pixel_620dp = 2131624576;

    public static final int pixel_621dp = 2131624577;

    public static final int pixel_622dp = 2131624578;

    public static final int pixel_623dp = 2131624579;

    public static final int pixel_624dp = 2131624580;

    public static final int pixel_625dp = 2131624581;

    public static final int pixel_626dp = 2131624582;

    public static final int pixel_627dp = 2131624583;

    public static final int pixel_628dp = 2131624584;

    public static final int pixel_629dp = 2131624585;

    public static final int pixel_630dp = 2131624586;

    public static final int pixel_631dp = 2131624587;

    public static final int pixel_632dp = 2131624588;

    public static final int pixel_633dp = 2131624589;

    public static final int pixel_634dp = 2131624590;

    public static final int pixel_635dp = 2131624591;

    public static final int pixel_636dp = 2131624592;

    public static final int pixel_637dp = 2131624593;

    public static final int pixel_638dp = 2131624594;

    public static final int pixel_639dp = 2131624595;

    public static final int pixel_640dp = 2131624596;

    public static final int pixel_641dp = 2131624597;

    public static final int pixel_642dp = 2131624598;

    public static final int pixel_643dp = 2131624599;

    public static final int pixel_644dp = 2131624600;

    public static final int pixel_645dp = 2131624601;

    public static final int pixel_646dp = 2131624602;

    public static final int pixel_647dp = 2131624603;

    public static final int pixel_648dp = 2131624604;

    public static final int pixel_649dp = 2131624605;

    public static final int pixel_650dp = 2131624606;

    public static final int pixel_651dp = 2131624607;

    public static final int pixel_652dp = 2131624608;

    public static final int pixel_653dp = 2131624609;

    public static final int pixel_654dp = 2131624610;

    public static final int pixel_655dp = 2131624611;

    public static final int pixel_656dp = 2131624612;

    public static final int pixel_657dp = 2131624613;

    public static final int pixel_658dp = 2131624614;

    public static final int pixel_659dp = 2131624615;

    public static final int pixel_660dp = 2131624616;

    public static final int pixel_661dp = 2131624617;

    public static final int pixel_662dp = 2131624618;

    public static final int pixel_663dp = 2131624619;

    public static final int pixel_664dp = 2131624620;

    public static final int pixel_665dp = 2131624621;

    public static final int pixel_666dp = 2131624622;

    public static final int pixel_667dp = 2131624623;

    public static final int pixel_668dp = 2131624624;

    public static final int pixel_669dp = 2131624625;

    public static final int pixel_670dp = 2131624626;

    public static final int pixel_671dp = 2131624627;

    public static final int pixel_672dp = 2131624628;

    public static final int pixel_673dp = 2131624629;

    public static final int pixel_674dp = 2131624630;

    public static final int pixel_675dp = 2131624631;

    public static final int pixel_676dp = 2131624632;

    public static final int pixel_677dp = 2131624633;

    public static final int pixel_678dp = 2131624634;

    public static final int pixel_679dp = 2131624635;

    public static final int pixel_680dp = 2131624636;

    public static final int pixel_681dp = 2131624637;

    public static final int pixel_682dp = 2131624638;

    public static final int pixel_683dp = 2131624639;

    public static final int pixel_684dp = 2131624640;

    public static final int pixel_685dp = 2131624641;

    public static final int pixel_686dp = 2131624642;

    public static final int pixel_687dp = 2131624643;

    public static final int pixel_688dp = 2131624644;

    public static final int pixel_689dp = 2131624645;

    public static final int pixel_690dp = 2131624646;

    public static final int pixel_691dp = 2131624647;

    public static final int pixel_692dp = 2131624648;

    public static final int pixel_693dp = 2131624649;

    public static final int pixel_694dp = 2131624650;

    public static final int pixel_695dp = 2131624651;

    public static final int pixel_696dp = 2131624652;

    public static final int pixel_697dp = 2131624653;

    public static final int pixel_698dp = 2131624654;

    public static final int pixel_699dp = 2131624655;

    public static final int pixel_700dp = 2131624656;

    public static final int pixel_701dp = 2131624657;

    public static final int pixel_702dp = 2131624658;

    public static final int pixel_703dp = 2131624659;

    public static final int pixel_704dp = 2131624660;

    public static final int pixel_705dp = 2131624661;

    public static final int pixel_706dp = 2131624662;

    public static final int pixel_707dp = 2131624663;

    public static final int pixel_708dp = 2131624664;

    public static final int pixel_709dp = 2131624665;

    public static final int pixel_710dp = 2131624666;

    public static final int pixel_711dp = 2131624667;

    public static final int pixel_712dp = 2131624668;

    public static final int pixel_713dp = 2131624669;

    public static final int pixel_714dp = 2131624670;

    public static final int pixel_715dp = 2131624671;

    public static final int pixel_716dp = 2131624672;

    public static final int pixel_717dp = 2131624673;

    public static final int pixel_718dp = 2131624674;

    public static final int pixel_719dp = 2131624675;

    public static final int pixel_720dp = 2131624676;

    public static final int pixel_721dp = 2131624677;

    public static final int pixel_722dp = 2131624678;

    public static final int pixel_723dp = 2131624679;

    public static final int pixel_724dp = 2131624680;

    public static final int pixel_725dp = 2131624681;

    public static final int pixel_726dp = 2131624682;

    public static final int pixel_727dp = 2131624683;

    public static final int pixel_728dp = 2131624684;

    public static final int pixel_729dp = 2131624685;

    public static final int pixel_730dp = 2131624686;

    public static final int pixel_731dp = 2131624687;

    public static final int pixel_732dp = 2131624688;

    public static final int pixel_733dp = 2131624689;

    public static final int pixel_734dp = 2131624690;

    public static final int pixel_735dp = 2131624691;

    public static final int pixel_736dp = 2131624692;

    public static final int pixel_737dp = 2131624693;

    public static final int pixel_738dp = 2131624694;

    public static final int pixel_739dp = 2131624695;

    public static final int pixel_740dp = 2131624696;

    public static final int pixel_741dp = 2131624697;

    public static final int pixel_742dp = 2131624698;

    public static final int pixel_743dp = 2131624699;

    public static final int pixel_744dp = 2131624700;

    public static final int pixel_745dp = 2131624701;

    public static final int pixel_746dp = 2131624702;

    public static final int pixel_747dp = 2131624703;

    public static final int pixel_748dp = 2131624704;

    public static final int pixel_749dp = 2131624705;

    public static final int pixel_750dp = 2131624706;

    public static final int pixel_751dp = 2131624707;

    public static final int pixel_752dp = 2131624708;

    public static final int pixel_753dp = 2131624709;

    public static final int pixel_754dp = 2131624710;

    public static final int pixel_755dp = 2131624711;

    public static final int pixel_756dp = 2131624712;

    public static final int pixel_757dp = 2131624713;

    public static final int pixel_758dp = 2131624714;

    public static final int pixel_759dp = 2131624715;

    public static final int pixel_760dp = 2131624716;

    public static final int pixel_761dp = 2131624717;

    public static final int pixel_762dp = 2131624718;

    public static final int pixel_763dp = 2131624719;

    public static final int pixel_764dp = 2131624720;

    public static final int pixel_765dp = 2131624721;

    public static final int pixel_766dp = 2131624722;

    public static final int pixel_767dp = 2131624723;

    public static final int pixel_768dp = 2131624724;

    public static final int pixel_769dp = 2131624725;

    public static final int pixel_770dp = 2131624726;

    public static final int pixel_771dp = 2131624727;

    public static final int pixel_772dp = 2131624728;

    public static final int pixel_773dp = 2131624729;

    public static final int pixel_774dp = 2131624730;

    public static final int pixel_775dp = 2131624731;

    public static final int pixel_776dp = 2131624732;

    public static final int pixel_777dp = 2131624733;

    public static final int pixel_778dp = 2131624734;

    public static final int pixel_779dp = 2131624735;

    public static final int pixel_780dp = 2131624736;

    public static final int pixel_781dp = 2131624737;

    public static final int pixel_782dp = 2131624738;

    public static final int pixel_783dp = 2131624739;

    public static final int pixel_784dp = 2131624740;

    public static final int pixel_785dp = 2131624741;

    public static final int pixel_786dp = 2131624742;

    public static final int pixel_787dp = 2131624743;

    public static final int pixel_788dp = 2131624744;

    public static final int pixel_789dp = 2131624745;

    public static final int pixel_790dp = 2131624746;

    public static final int pixel_791dp = 2131624747;

    public static final int pixel_792dp = 2131624748;

    public static final int pixel_793dp = 2131624749;

    public static final int pixel_794dp = 2131624750;

    public static final int pixel_795dp = 2131624751;

    public static final int pixel_796dp = 2131624752;

    public static final int pixel_797dp = 2131624753;

    public static final int pixel_798dp = 2131624754;

    public static final int pixel_799dp = 2131624755;

    public static final int pixel_800dp = 2131624756;

    public static final int pixel_801dp = 2131624757;

    public static final int pixel_802dp = 2131624758;

    public static final int pixel_803dp = 2131624759;

    public static final int pixel_804dp = 2131624760;

    public static final int pixel_805dp = 2131624761;

    public static final int pixel_806dp = 2131624762;

    public static final int pixel_807dp = 2131624763;

    public static final int pixel_808dp = 2131624764;

    public static final int pixel_809dp = 2131624765;

    public static final int pixel_810dp = 2131624766;

    public static final int pixel_811dp = 2131624767;

    public static final int pixel_812dp = 2131624768;

    public static final int pixel_813dp = 2131624769;

    public static final int pixel_814dp = 2131624770;

    public static final int pixel_815dp = 2131624771;

    public static final int pixel_816dp = 2131624772;

    public static final int pixel_817dp = 2131624773;

    public static final int pixel_818dp = 2131624774;

    public static final int pixel_819dp = 2131624775;

    public static final int pixel_820dp = 2131624776;

    public static final int pixel_821dp = 2131624777;

    public static final int pixel_822dp = 2131624778;

    public static final int pixel_823dp = 2131624779;

    public static final int pixel_824dp = 2131624780;

    public static final int pixel_825dp = 2131624781;

    public static final int pixel_826dp = 2131624782;

    public static final int pixel_827dp = 2131624783;

    public static final int pixel_828dp = 2131624784;

    public static final int pixel_829dp = 2131624785;

    public static final int pixel_830dp = 2131624786;

    public static final int pixel_831dp = 2131624787;

    public static final int pixel_832dp = 2131624788;

    public static final int pixel_833dp = 2131624789;

    public static final int pixel_834dp = 2131624790;

    public static final int pixel_835dp = 2131624791;

    public static final int pixel_836dp = 2131624792;

    public static final int pixel_837dp = 2131624793;

    public static final int pixel_838dp = 2131624794;

    public static final int pixel_839dp = 2131624795;

    public static final int pixel_840dp = 2131624796;

    public static final int pixel_841dp = 2131624797;

    public static final int pixel_842dp = 2131624798;

    public static final int pixel_843dp = 2131624799;

    public static final int pixel_844dp = 2131624800;

    public static final int pixel_845dp = 2131624801;

    public static final int pixel_846dp = 2131624802;

    public static final int pixel_847dp = 2131624803;

    public static final int pixel_848dp = 2131624804;

    public static final int pixel_849dp = 2131624805;

    public static final int pixel_850dp = 2131624806;

    public static final int pixel_851dp = 2131624807;

    public static final int pixel_852dp = 2131624808;

    public static final int pixel_853dp = 2131624809;

    public static final int pixel_854dp = 2131624810;

    public static final int pixel_855dp = 2131624811;

    public static final int pixel_856dp = 2131624812;

    public static final int pixel_857dp = 2131624813;

    public static final int pixel_858dp = 2131624814;

    public static final int pixel_859dp = 2131624815;

    public static final int pixel_860dp = 2131624816;

    public static final int pixel_861dp = 2131624817;

    public static final int pixel_862dp = 2131624818;

    public static final int pixel_863dp = 2131624819;

    public static final int pixel_864dp = 2131624820;

    public static final int pixel_865dp = 2131624821;

    public static final int pixel_866dp = 2131624822;

    public static final int pixel_867dp = 2131624823;

    public static final int pixel_868dp = 2131624824;

    public static final int pixel_869dp = 2131624825;

    public static final int pixel_870dp = 2131624826;

    public static final int pixel_871dp = 2131624827;

    public static final int pixel_872dp = 2131624828;

    public static final int pixel_873dp = 2131624829;

    public static final int pixel_874dp = 2131624830;

    public static final int pixel_875dp = 2131624831;

    public static final int pixel_876dp = 2131624832;

    public static final int pixel_877dp = 2131624833;

    public static final int pixel_878dp = 2131624834;

    public static final int pixel_879dp = 2131624835;

    public static final int pixel_880dp = 2131624836;

    public static final int pixel_881dp = 2131624837;

    public static final int pixel_882dp = 2131624838;

    public static final int pixel_883dp = 2131624839;

    public static final int pixel_884dp = 2131624840;

    public static final int pixel_885dp = 2131624841;

    public static final int pixel_886dp = 2131624842;

    public static final int pixel_887dp = 2131624843;

    public static final int pixel_888dp = 2131624844;

    public static final int pixel_889dp = 2131624845;

    public static final int pixel_890dp = 2131624846;

    public static final int pixel_891dp = 2131624847;

    public static final int pixel_892dp = 2131624848;

    public static final int pixel_893dp = 2131624849;

    public static final int pixel_894dp = 2131624850;

    public static final int pixel_895dp = 2131624851;

    public static final int pixel_896dp = 2131624852;

    public static final int pixel_897dp = 2131624853;

    public static final int pixel_898dp = 2131624854;

    public static final int pixel_899dp = 2131624855;

    public static final int pixel_900dp = 2131624856;

    public static final int pixel_901dp = 2131624857;

    public static final int pixel_902dp = 2131624858;

    public static final int pixel_903dp = 2131624859;

    public static final int pixel_904dp = 2131624860;

    public static final int pixel_905dp = 2131624861;

    public static final int pixel_906dp = 2131624862;

    public static final int pixel_907dp = 2131624863;

    public static final int pixel_908dp = 2131624864;

    public static final int pixel_909dp = 2131624865;

    public static final int pixel_910dp = 2131624866;

    public static final int pixel_911dp = 2131624867;

    public static final int pixel_912dp = 2131624868;

    public static final int pixel_913dp = 2131624869;

    public static final int pixel_914dp = 2131624870;

    public static final int pixel_915dp = 2131624871;

    public static final int pixel_916dp = 2131624872;

    public static final int pixel_917dp = 2131624873;

    public static final int pixel_918dp = 2131624874;

    public static final int pixel_919dp = 2131624875;

    public static final int pixel_920dp = 2131624876;

    public static final int pixel_921dp = 2131624877;

    public static final int pixel_922dp = 2131624878;

    public static final int pixel_923dp = 2131624879;

    public static final int pixel_924dp = 2131624880;

    public static final int pixel_925dp = 2131624881;

    public static final int pixel_926dp = 2131624882;

    public static final int pixel_927dp = 2131624883;

    public static final int pixel_928dp = 2131624884;

    public static final int pixel_929dp = 2131624885;

    public static final int pixel_930dp = 2131624886;

    public static final int pixel_931dp = 2131624887;

    public static final int pixel_932dp = 2131624888;

    public static final int pixel_933dp = 2131624889;

    public static final int pixel_934dp = 2131624890;

    public static final int pixel_935dp = 2131624891;

    public static final int pixel_936dp = 2131624892;

    public static final int pixel_937dp = 2131624893;

    public static final int pixel_938dp = 2131624894;

    public static final int pixel_939dp = 2131624895;

    public static final int pixel_940dp = 2131624896;

    public static final int pixel_941dp = 2131624897;

    public static final int pixel_942dp = 2131624898;

    public static final int pixel_943dp = 2131624899;

    public static final int pixel_944dp = 2131624900;

    public static final int pixel_945dp = 2131624901;

    public static final int pixel_946dp = 2131624902;

    public static final int pixel_947dp = 2131624903;

    public static final int pixel_948dp = 2131624904;

    public static final int pixel_949dp = 2131624905;

    public static final int pixel_950dp = 2131624906;

    public static final int pixel_951dp = 2131624907;

    public static final int pixel_952dp = 2131624908;

    public static final int pixel_953dp = 2131624909;

    public static final int pixel_954dp = 2131624910;

    public static final int pixel_955dp = 2131624911;

    public static final int pixel_956dp = 2131624912;

    public static final int pixel_957dp = 2131624913;

    public static final int pixel_958dp = 2131624914;

    public static final int pixel_959dp = 2131624915;

    public static final int pixel_960dp = 2131624916;

    public static final int pixel_961dp = 2131624917;

    public static final int pixel_962dp = 2131624918;

    public static final int pixel_963dp = 2131624919;

    public static final int pixel_964dp = 2131624920;

    public static final int pixel_965dp = 2131624921;

    public static final int pixel_966dp = 2131624922;

    public static final int pixel_967dp = 2131624923;

    public static final int pixel_968dp = 2131624924;

    public static final int pixel_969dp = 2131624925;

    public static final int pixel_970dp = 2131624926;

    public static final int pixel_971dp = 2131624927;

    public static final int pixel_972dp = 2131624928;

    public static final int pixel_973dp = 2131624929;

    public static final int pixel_974dp = 2131624930;

    public static final int pixel_975dp = 2131624931;

    public static final int pixel_976dp = 2131624932;

    public static final int pixel_977dp = 2131624933;

    public static final int pixel_978dp = 2131624934;

    public static final int pixel_979dp = 2131624935;

    public static final int pixel_980dp = 2131624936;

    public static final int pixel_981dp = 2131624937;

    public static final int pixel_982dp = 2131624938;

    public static final int pixel_983dp = 2131624939;

    public static final int pixel_984dp = 2131624940;

    public static final int pixel_985dp = 2131624941;

    public static final int pixel_986dp = 2131624942;

    public static final int pixel_987dp = 2131624943;

    public static final int pixel_988dp = 2131624944;

    public static final int pixel_989dp = 2131624945;

    public static final int pixel_990dp = 2131624946;

    public static final int pixel_991dp = 2131624947;

    public static final int pixel_992dp = 2131624948;

    public static final int pixel_993dp = 2131624949;

    public static final int pixel_994dp = 2131624950;

    public static final int pixel_995dp = 2131624951;

    public static final int pixel_996dp = 2131624952;

    public static final int pixel_997dp = 2131624953;

    public static final int pixel_998dp = 2131624954;

    public static final int pixel_999dp = 2131624955;

    /**
     * The sp entries follow straight after pixel_999dp and sit in the same dimen type, so they
     * share the 0x7F0E prefix. pixel_0sp is entry 1020, and pixel_Nsp is entry N + 1020 for N from
     * 0 to 99. The dp and sp names only differ in their suffix.
     */
    public static final int pixel_0sp = 2131624956;

    public static final int pixel_1sp = 2131624957;

    public static final int pixel_2sp = 2131624958;

    public static final int pixel_3sp = 2131624959;

    public static final int pixel_4sp = 2131624960;

    public static final int pixel_5sp = 2131624961;

    public static final int pixel_6sp = 2131624962;

    public static final int pixel_7sp = 2131624963;

    public static final int pixel_8sp = 2131624964;

    public static final int pixel_9sp = 2131624965;

    public static final int pixel_10sp = 2131624966;

    public static final int pixel_11sp = 2131624967;

    public static final int pixel_12sp = 2131624968;

    public static final int pixel_13sp = 2131624969;

    public static final int pixel_14sp = 2131624970;

    public static final int pixel_15sp = 2131624971;

    public static final int pixel_16sp = 2131624972;

    public static final int pixel_17sp = 2131624973;

    public static final int pixel_18sp = 2131624974;

    public static final int pixel_19sp = 2131624975;

    public static final int pixel_20sp = 2131624976;

    public static final int pixel_21sp = 2131624977;

    public static final int pixel_22sp = 2131624978;

    public static final int pixel_23sp = 2131624979;

    public static final int pixel_24sp = 2131624980;

    public static final int pixel_25sp = 2131624981;

    public static final int pixel_26sp = 2131624982;

    public static final int pixel_27sp = 2131624983;

    public static final int pixel_28sp = 2131624984;

    public static final int pixel_29sp = 2131624985;

    public static final int pixel_30sp = 2131624986;

    public static final int pixel_31sp = 2131624987;

    public static final int pixel_32sp = 2131624988;

    public static final int pixel_33sp = 2131624989;

    public static final int pixel_34sp = 2131624990;

    public static final int pixel_35sp = 2131624991;

    public static final int pixel_36sp = 2131624992;

    public static final int pixel_37sp = 2131624993;

    public static final int pixel_38sp = 2131624994;

    public static final int pixel_39sp = 2131624995;

    public static final int pixel_40sp = 2131624996;

    public static final int pixel_41sp = 2131624997;

    public static final int pixel_42sp = 2131624998;

    public static final int pixel_43sp = 2131624999;

    public static final int pixel_44sp = 2131625000;

    public static final int pixel_45sp = 2131625001;

    public static final int pixel_46sp = 2131625002;

    public static final int pixel_47sp = 2131625003;

    public static final int pixel_48sp = 2131625004;

    public static final int pixel_49sp = 2131625005;

    public static final int pixel_50sp = 2131625006;

    public static final int pixel_51sp = 2131625007;

    public static final int pixel_52sp = 2131625008;

    public static final int pixel_53sp = 2131625009;

    public static final int pixel_54sp = 2131625010;

    public static final int pixel_55sp = 2131625011;

    public static final int pixel_56sp = 2131625012;

    public static final int pixel_57sp = 2131625013;

    public static final int pixel_58sp = 2131625014;

    public static final int pixel_59sp = 2131625015;

    public static final int pixel_60sp = 2131625016;

    public static final int pixel_61sp = 2131625017;

    public static final int pixel_62sp = 2131625018;

    public static final int pixel_63sp = 2131625019;

    public static final int pixel_64sp = 2131625020;

    public static final int pixel_65sp = 2131625021;

    public static final int pixel_66sp = 2131625022;

    public static final int pixel_67sp = 2131625023;

    public static final int pixel_68sp = 2131625024;

    public static final int pixel_69sp = 2131625025;

    public static final int pixel_70sp = 2131625026;

    public static final int pixel_71sp = 2131625027;

    public static final int pixel_72sp = 2131625028;

    public static final int pixel_73sp = 2131625029;

    public static final int pixel_74sp = 2131625030;

    public static final int pixel_75sp = 2131625031;

    public static final int pixel_76sp = 2131625032;

    public static final int pixel_77sp = 2131625033;

    public static final int pixel_78sp = 2131625034;

    public static final int pixel_79sp = 2131625035;

    public static final int pixel_80sp = 2131625036;

    public static final int pixel_81sp = 2131625037;

    public static final int pixel_82sp = 2131625038;

    public static final int pixel_83sp = 2131625039;

    public static final int pixel_84sp = 2131625040;

    public static final int pixel_85sp = 2131625041;

    public static final int pixel_86sp = 2131625042;

    public static final int pixel_87sp = 2131625043;

    public static final int pixel_88sp = 2131625044;

    public static final int pixel_89sp = 2131625045;

    public static final int pixel_90sp = 2131625046;

    public static final int pixel_91sp = 2131625047;

    public static final int pixel_92sp = 2131625048;

    public static final int pixel_93sp = 2131625049;

    public static final int pixel_94sp = 2131625050;

    public static final int pixel_95sp = 2131625051;

    public static final int pixel_96sp = 2131625052;

    public static final int pixel_97sp = 2131625053;

    public static final int pixel_98sp = 2131625054;

    /**
     * pixel_99sp is the last entry, at index 1119, or 0x7F0E045F. The dimen type has 1120 entries
     * in all, and entry indices start at 0.
     */
    public static final int pixel_99sp = 2131625055;
}
