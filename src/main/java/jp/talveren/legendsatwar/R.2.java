package jp.talveren.legendsatwar;

public final class R {

	public static final class plurals {
		public static final int time_ago_day = 0x7f0f0003;
		public static final int time_ago_hour = 0x7f0f0002;
		public static final int time_ago_minute = 0x7f0f0001;
		public static final int time_ago_second = 0x7f0f0000;
		public static final int widget_event_time_day = 0x7f0f0006;
		public static final int widget_event_time_hour = 0x7f0f0005;
		public static final int widget_event_time_minute = 0x7f0f0004;
	}

	public static final class raw {
		public static final int area_mastery = 0x7f070000;
		public static final int building_collect = 0x7f070001;
		public static final int building_upgrade = 0x7f070002;
		public static final int dragon_attack_2 = 0x7f070003;
		public static final int enhance_1 = 0x7f070004;
		public static final int evolve = 0x7f070005;
		public static final int goal_complete = 0x7f070006;
		public static final int goal_progress = 0x7f070007;
		public static final int level_up = 0x7f070008;
		public static final int music_area = 0x7f070009;
		public static final int music_battle = 0x7f07000a;
		public static final int music_realm = 0x7f07000b;
		public static final int pickup_item = 0x7f07000c;
		public static final int pickup_money = 0x7f07000d;
		public static final int place_building = 0x7f07000e;

		public static final int player_dodge = 0x7f07000f;
		public static final int pvp_battle_start = 0x7f070010;
		public static final int pvp_building_destroyed = 0x7f070011;
		public static final int pvp_victory = 0x7f070012;
		public static final int rotate_building = 0x7f070013;
		public static final int store_buy = 0x7f070014;
		public static final int summon = 0x7f070015;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f090000;
		public static final int AppTheme = 0x7f090001;
		public static final int ArrowAnimationLeftRight = 0x7f090027;
		public static final int ArrowAnimationUpDown = 0x7f090028;
		public static final int CloseButton = 0x7f09007f;
		public static final int CloseButtonLarge = 0x7f090080;
		public static final int Dialog_NoTitle = 0x7f09001c;
		public static final int Enhance = 0x7f090046;
		public static final int EnhanceItemIcon = 0x7f090049;
		public static final int Enhance_Fragment = 0x7f090047;
		public static final int Enhance_Fragment_List = 0x7f090048;
		public static final int EpicBoss_BossName = 0x7f09006c;
		public static final int EpicBoss_Red = 0x7f09006a;
		public static final int EpicBoss_SubText = 0x7f09006b;
		public static final int Evolve = 0x7f09004c;
		public static final int Evolve_HorizontalListView = 0x7f09004d;
		public static final int GTLeaderEntry = 0x7f090067;
		public static final int GTLeaderEntry_Sort = 0x7f090068;
		public static final int GTLeaderEntry_Title = 0x7f090069;
		public static final int Guild = 0x7f09004e;
		public static final int Guild_Create = 0x7f090054;
		public static final int Guild_Create_Title = 0x7f090055;
		public static final int Guild_Information = 0x7f090050;
		public static final int Guild_Information_Edit = 0x7f090053;
		public static final int Guild_Information_Label = 0x7f090051;
		public static final int Guild_Information_Value = 0x7f090052;
		public static final int Guild_List_Sortable = 0x7f090056;
		public static final int Guild_PanelLayout = 0x7f09004f;
		public static final int ListTransparentBackground = 0x7f09006d;
		public static final int NeedMoreDialog = 0x7f090032;
		public static final int NeedMoreDialog_Layout = 0x7f090033;
		public static final int NeedMoreDialog_MainTitle = 0x7f090034;
		public static final int NonTransparentDialog = 0x7f09001e;
		public static final int PartyUnitAddButton = 0x7f09004b;
		public static final int Profile_Skills_PointToSpend = 0x7f090039;
		public static final int Profile_Stats_TextView = 0x7f09003a;
		public static final int Profile_Stats_TextView_Label = 0x7f09003b;
		public static final int Profile_Stats_TextView_Value = 0x7f09003c;
		public static final int Profile_Stats_TextView_Value_Alliance = 0x7f09003d;
		public static final int Profile_Stats_TextView_Value_Currency = 0x7f09003f;
		public static final int Profile_Stats_TextView_Value_Personal = 0x7f09003e;
		public static final int ProgressBarAppTheme = 0x7f090002;
		public static final int Promotions = 0x7f09005c;
		public static final int Promotions_Button_Green = 0x7f090066;
		public static final int Promotions_Text = 0x7f09005d;
		public static final int Promotions_Text_CustomText1 = 0x7f090062;
		public static final int Promotions_Text_CustomText2 = 0x7f090063;
		public static final int Promotions_Text_CustomText3 = 0x7f090064;
		public static final int Promotions_Text_GiftText1 = 0x7f090060;
		public static final int Promotions_Text_GiftText2 = 0x7f090061;
		public static final int Promotions_Text_MysteryGroupText1 = 0x7f09005e;
		public static final int Promotions_Text_MysteryGroupText2 = 0x7f09005f;
		public static final int Promotions_Text_SinglePurchaseSlotText = 0x7f090065;
		public static final int RPGPlus = 0x7f09007d;
		public static final int RPGPlus_Button = 0x7f09000f;
		public static final int RPGPlus_Button_Disabled = 0x7f090012;
		public static final int RPGPlus_Button_Docked_Red = 0x7f090019;
		public static final int RPGPlus_Button_HeaderBlue = 0x7f09001a;
		public static final int RPGPlus_Button_Info = 0x7f09001b;
		public static final int RPGPlus_Button_Primary = 0x7f090011;
		public static final int RPGPlus_Button_Primary_Big = 0x7f090014;
		public static final int RPGPlus_Button_Primary_Small = 0x7f090015;
		public static final int RPGPlus_Button_Primary_Text = 0x7f090013;
		public static final int RPGPlus_Button_Secondary = 0x7f090016;
		public static final int RPGPlus_Button_Secondary_Small = 0x7f090017;
		public static final int RPGPlus_Button_Square = 0x7f090010;
		public static final int RPGPlus_Button_Tertiary = 0x7f090018;
		public static final int RPGPlus_Dialog = 0x7f09007e;
		public static final int RPGPlus_Dialog_A = 0x7f09006e;
		public static final int RPGPlus_Dialog_A_Layout = 0x7f09006f;
		public static final int RPGPlus_Dialog_A_Text = 0x7f090070;
		public static final int RPGPlus_Dialog_A_Text_Title = 0x7f090071;
		public static final int RPGPlus_Dialog_B = 0x7f090072;
		public static final int RPGPlus_Dialog_B_Layout = 0x7f090073;
		public static final int RPGPlus_Dialog_B_Panel = 0x7f09007b;
		public static final int RPGPlus_Dialog_B_Panel_Result = 0x7f09007c;
		public static final int RPGPlus_Dialog_B_Text = 0x7f090074;
		public static final int RPGPlus_Dialog_B_Text_BattleResultSummary = 0x7f090075;
		public static final int RPGPlus_Dialog_B_Text_Menu = 0x7f090077;
		public static final int RPGPlus_Dialog_B_Text_Menu_ItemName = 0x7f090078;
		public static final int RPGPlus_Dialog_B_Text_Menu_ItemName_Small = 0x7f090079;
		public static final int RPGPlus_Dialog_B_Text_Menu_NotificationIcon = 0x7f09007a;
		public static final int RPGPlus_Dialog_B_Text_Title = 0x7f090076;
		public static final int RPGPlus_Dialog_C = 0x7f090081;
		public static final int RPGPlus_Dialog_C_Layout = 0x7f090082;
		public static final int RPGPlus_Dialog_C_Text = 0x7f090083;
		public static final int RPGPlus_Dialog_C_Text_Title = 0x7f090084;
		public static final int RPGPlus_Dialog_C_Text_Title_Warning = 0x7f090085;
		public static final int RPGPlus_Dialog_D = 0x7f090086;
		public static final int RPGPlus_Dialog_D_Button_Important = 0x7f09008c;
		public static final int RPGPlus_Dialog_D_Button_Negative = 0x7f09008b;
		public static final int RPGPlus_Dialog_D_Button_Positive = 0x7f09008a;
		public static final int RPGPlus_Dialog_D_Layout = 0x7f090087;
		public static final int RPGPlus_Dialog_D_Text_1 = 0x7f090088;
		public static final int RPGPlus_Dialog_D_Text_1_Big = 0x7f090089;
		public static final int RPGPlus_Dialog_F = 0x7f09008d;
		public static final int RPGPlus_Dialog_F_Layout = 0x7f09008e;
		public static final int RPGPlus_Dialog_F_Text = 0x7f09008f;
		public static final int RPGPlus_Dialog_F_Text_Title = 0x7f090090;
		public static final int RPGPlus_Dialog_H = 0x7f090094;
		public static final int RPGPlus_Dialog_H_Layout = 0x7f090095;
		public static final int RPGPlus_Dialog_H_Text_Title = 0x7f090096;
		public static final int RPGPlus_Dialog_Travelling = 0x7f0900c2;
		public static final int RPGPlus_Dialog_Travelling_Button_Negative = 0x7f0900c4;
		public static final int RPGPlus_Dialog_Travelling_Button_Positive = 0x7f0900c5;
		public static final int RPGPlus_Dialog_Travelling_Text = 0x7f0900c3;
		public static final int RPGPlus_FullScreen = 0x7f090091;
		public static final int RPGPlus_FullScreen_Text = 0x7f090092;
		public static final int RPGPlus_FullScreen_Text_Title = 0x7f090093;
		public static final int RPGPlus_Hud_Text = 0x7f090007;
		public static final int RPGPlus_Image = 0x7f090097;
		public static final int RPGPlus_Image_Arrow = 0x7f090098;
		public static final int RPGPlus_Image_Arrow_Left = 0x7f09009a;
		public static final int RPGPlus_Image_Arrow_Right = 0x7f090099;
		public static final int RPGPlus_Menu = 0x7f090008;
		public static final int RPGPlus_Menu_Item = 0x7f090009;
		public static final int RPGPlus_Menu_Item_First = 0x7f09000a;
		public static final int RPGPlus_Menu_Map_AreaName = 0x7f09000d;
		public static final int RPGPlus_Menu_Map_AreaName_Locked = 0x7f09000e;
		public static final int RPGPlus_Menu_Row = 0x7f09000b;
		public static final int RPGPlus_Menu_Row_Store = 0x7f09000c;
		public static final int RPGPlus_Panels = 0x7f09009b;
		public static final int RPGPlus_Panels_AddFund = 0x7f09009c;
		public static final int RPGPlus_Panels_Avatar = 0x7f09009d;
		public static final int RPGPlus_Panels_Avatar_Item = 0x7f0900a7;
		public static final int RPGPlus_Panels_DamageHistory = 0x7f09009e;
		public static final int RPGPlus_Panels_InsetPanelBestItemHolder = 0x7f09009f;
		public static final int RPGPlus_Panels_InsetPanelBestItemHolder_CrateLoot = 0x7f0900a8;
		public static final int RPGPlus_Panels_button_frame_quests = 0x7f0900a2;
		public static final int RPGPlus_Panels_button_frame_quests_goal_browser = 0x7f0900a5;
		public static final int RPGPlus_Panels_panel_base_enhance = 0x7f0900a0;
		public static final int RPGPlus_Panels_panel_grey_unit_landscape = 0x7f0900a3;
		public static final int RPGPlus_Panels_panel_grey_unit_landscape_crates_list_item = 0x7f0900a4;
		public static final int RPGPlus_Panels_panel_unit_mega_tall = 0x7f0900a1;
		public static final int RPGPlus_Panels_panel_unit_mega_tall_crate_summary = 0x7f0900a6;
		public static final int RPGPlus_Text = 0x7f0900a9;
		public static final int RPGPlus_Text_Black = 0x7f0900b7;
		public static final int RPGPlus_Text_Black_Shiny = 0x7f0900b8;
		public static final int RPGPlus_Text_Black_Yellow = 0x7f0900b9;
		public static final int RPGPlus_Text_CallOut = 0x7f0900ac;
		public static final int RPGPlus_Text_CallOut_Soft = 0x7f0900ad;
		public static final int RPGPlus_Text_Conquest = 0x7f0900ba;
		public static final int RPGPlus_Text_Conquest_Inactive = 0x7f0900bc;
		public static final int RPGPlus_Text_Conquest_Title = 0x7f0900bb;
		public static final int RPGPlus_Text_Currency = 0x7f0900b0;
		public static final int RPGPlus_Text_Hint = 0x7f0900ae;
		public static final int RPGPlus_Text_Light = 0x7f0900aa;
		public static final int RPGPlus_Text_NegativeAction = 0x7f0900b6;
		public static final int RPGPlus_Text_Orange = 0x7f0900b3;
		public static final int RPGPlus_Text_Purple = 0x7f0900b1;
		public static final int RPGPlus_Text_Stroke = 0x7f0900ab;
		public static final int RPGPlus_Text_SubHint = 0x7f0900af;
		public static final int RPGPlus_Text_Timer = 0x7f0900b5;
		public static final int RPGPlus_Text_Title = 0x7f0900bd;
		public static final int RPGPlus_Text_Title_Negative = 0x7f0900c1;
		public static final int RPGPlus_Text_Title_Positive = 0x7f0900c0;
		public static final int RPGPlus_Text_Title_Secondary = 0x7f0900be;
		public static final int RPGPlus_Text_Title_Tertiary = 0x7f0900bf;
		public static final int RPGPlus_Text_White = 0x7f0900b4;
		public static final int RPGPlus_Text_Yellow = 0x7f0900b2;
		public static final int Settings = 0x7f090035;
		public static final int Settings_Panel = 0x7f090037;
		public static final int Settings_TextView = 0x7f090036;
		public static final int Settings_ToggleButton = 0x7f090038;
		public static final int StoreBuildingItem = 0x7f09002c;
		public static final int StoreBuildingItem_Layout = 0x7f09002d;
		public static final int StoreBuildingItem_LockImage = 0x7f09002f;
		public static final int StoreBuildingItem_SecondaryTitle = 0x7f090030;
		public static final int StoreBuildingItem_SecondaryTitle_White = 0x7f090031;
		public static final int StoreBuildingItem_Title = 0x7f09002e;
		public static final int StoreCurrencyIcon = 0x7f090029;
		public static final int StoreItemIcon = 0x7f09002a;
		public static final int StoreRarityIconSmall = 0x7f09002b;
		public static final int SubnavButton = 0x7f090044;
		public static final int TabTitle = 0x7f090040;
		public static final int TabTitle_Sort = 0x7f090041;
		public static final int TabTitle_Sort_Party = 0x7f090042;
		public static final int Theme_Translucent = 0x7f090020;
		public static final int Theme_Translucent_Alert = 0x7f090022;
		public static final int Theme_Translucent_Dim = 0x7f090021;
		public static final int ToggleButton = 0x7f090043;
		public static final int TransparentDialog = 0x7f09001d;
		public static final int TransparentDialogAnimation = 0x7f09001f;
		public static final int Tutorial_Dialog = 0x7f090023;
		public static final int Tutorial_Dialog_Frankie = 0x7f090024;
		public static final int Tutorial_TextView = 0x7f090025;
		public static final int Tutorial_TextView_Frankie = 0x7f090026;
		public static final int UnitRemoveButtonStyle = 0x7f09004a;
		public static final int UserLevelBadge = 0x7f090045;
		public static final int WaitDialogTheme = 0x7f090003;
		public static final int WelcomeDialog = 0x7f090057;
		public static final int WelcomeDialog_Tile = 0x7f090058;
		public static final int WelcomeDialog_Tile_Background = 0x7f090059;
		public static final int WelcomeDialog_Tile_Info = 0x7f09005b;
		public static final int WelcomeDialog_Tile_Title = 0x7f09005a;
		public static final int crime_city_dialog_theme = 0x7f090005;
		public static final int crime_city_theme = 0x7f090004;
		public static final int profile_stat_activity_style = 0x7f090006;
	}

	public static final class styleable {
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static final int AsyncImageView_defaultSrc = 0;
		public static final int AsyncImageView_failedSrc = 2;
		public static final int AsyncImageView_inAnimation = 3;
		public static final int AsyncImageView_loadNow = 4;
		public static final int AsyncImageView_loadingSrc = 1;
		public static final int AsyncImageView_prefix = 5;
		public static final int AsyncImageView_url = 6;
		public static final int CustomTextView_android_shadowColor = 0;
		public static final int CustomTextView_android_shadowDx = 1;
		public static final int CustomTextView_android_shadowDy = 2;
		public static final int CustomTextView_android_shadowRadius = 3;
		public static final int CustomTextView_background = 4;
		public static final int CustomTextView_foreground = 6;
		public static final int CustomTextView_outerShadowColor = 7;
		public static final int CustomTextView_outerShadowDx = 9;
		public static final int CustomTextView_outerShadowDy = 10;
		public static final int CustomTextView_outerShadowRadius = 8;
		public static final int CustomTextView_postfixColon = 11;
		public static final int CustomTextView_shadowColor = 5;
		public static final int CustomTextView_shiny = 16;
		public static final int CustomTextView_shinyEndColor = 18;
		public static final int CustomTextView_shinyStartColor = 17;
		public static final int CustomTextView_shinyStartColorWeight = 19;
		public static final int CustomTextView_strokeColor = 14;
		public static final int CustomTextView_strokeJoinStyle = 15;
		public static final int CustomTextView_strokeMiter = 13;
		public static final int CustomTextView_strokeWidth = 12;
		public static final int CustomTextView_textAllCaps = 20;
		public static final int CustomTextView_textStroke = 21;
		public static final int CustomTextView_textStrokeColor = 23;
		public static final int CustomTextView_textStrokeWidth = 22;
		public static final int CustomTextView_typeface = 24;
		public static final int HorizontalListView_overshootEnabled = 0;
		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_cameraTargetLat = 2;
		public static final int MapAttrs_cameraTargetLng = 3;
		public static final int MapAttrs_cameraTilt = 4;
		public static final int MapAttrs_cameraZoom = 5;
		public static final int MapAttrs_mapType = 0;
		public static final int MapAttrs_uiCompass = 6;
		public static final int MapAttrs_uiRotateGestures = 7;
		public static final int MapAttrs_uiScrollGestures = 8;
		public static final int MapAttrs_uiTiltGestures = 9;
		public static final int MapAttrs_uiZoomControls = 10;
		public static final int MapAttrs_uiZoomGestures = 11;
		public static final int MapAttrs_useViewLifecycle = 12;
		public static final int MapAttrs_zOrderOnTop = 13;
		public static final int MaxWidthRelativeLayout_maxWidth = 0;
		public static final int PathResource_path = 0;
		public static final int ThrottleButton_duration = 0;
		public static final int TwoWayView_android_alpha = 51;
		public static final int TwoWayView_android_background = 13;
		public static final int TwoWayView_android_choiceMode = 37;
		public static final int TwoWayView_android_clickable = 30;
		public static final int TwoWayView_android_contentDescription = 45;
		public static final int TwoWayView_android_drawSelectorOnTop = 36;
		public static final int TwoWayView_android_drawingCacheQuality = 33;
		public static final int TwoWayView_android_duplicateParentState = 34;
		public static final int TwoWayView_android_fadeScrollbars = 48;
		public static final int TwoWayView_android_fadingEdge = 24;
		public static final int TwoWayView_android_fadingEdgeLength = 25;
		public static final int TwoWayView_android_filterTouchesWhenObscured = 50;
		public static final int TwoWayView_android_fitsSystemWindows = 22;
		public static final int TwoWayView_android_focusable = 19;
		public static final int TwoWayView_android_focusableInTouchMode = 20;
		public static final int TwoWayView_android_hapticFeedbackEnabled = 43;
		public static final int TwoWayView_android_id = 9;
		public static final int TwoWayView_android_isScrollContainer = 42;
		public static final int TwoWayView_android_keepScreenOn = 41;
		public static final int TwoWayView_android_layerType = 63;
		public static final int TwoWayView_android_layoutDirection = 67;
		public static final int TwoWayView_android_listSelector = 35;
		public static final int TwoWayView_android_longClickable = 31;
		public static final int TwoWayView_android_minHeight = 39;
		public static final int TwoWayView_android_minWidth = 38;
		public static final int TwoWayView_android_nextFocusDown = 29;
		public static final int TwoWayView_android_nextFocusForward = 62;
		public static final int TwoWayView_android_nextFocusLeft = 26;
		public static final int TwoWayView_android_nextFocusRight = 27;
		public static final int TwoWayView_android_nextFocusUp = 28;
		public static final int TwoWayView_android_onClick = 44;
		public static final int TwoWayView_android_orientation = 8;
		public static final int TwoWayView_android_overScrollMode = 49;
		public static final int TwoWayView_android_padding = 14;
		public static final int TwoWayView_android_paddingBottom = 18;
		public static final int TwoWayView_android_paddingEnd = 69;
		public static final int TwoWayView_android_paddingLeft = 15;
		public static final int TwoWayView_android_paddingRight = 17;
		public static final int TwoWayView_android_paddingStart = 68;
		public static final int TwoWayView_android_paddingTop = 16;
		public static final int TwoWayView_android_requiresFadingEdge = 64;
		public static final int TwoWayView_android_rotation = 58;
		public static final int TwoWayView_android_rotationX = 59;
		public static final int TwoWayView_android_rotationY = 60;
		public static final int TwoWayView_android_saveEnabled = 32;
		public static final int TwoWayView_android_scaleX = 56;
		public static final int TwoWayView_android_scaleY = 57;
		public static final int TwoWayView_android_scrollX = 11;
		public static final int TwoWayView_android_scrollY = 12;
		public static final int TwoWayView_android_scrollbarAlwaysDrawHorizontalTrack = 5;
		public static final int TwoWayView_android_scrollbarAlwaysDrawVerticalTrack = 6;
		public static final int TwoWayView_android_scrollbarDefaultDelayBeforeFade = 47;
		public static final int TwoWayView_android_scrollbarFadeDuration = 46;
		public static final int TwoWayView_android_scrollbarSize = 0;
		public static final int TwoWayView_android_scrollbarStyle = 7;
		public static final int TwoWayView_android_scrollbarThumbHorizontal = 1;
		public static final int TwoWayView_android_scrollbarThumbVertical = 2;
		public static final int TwoWayView_android_scrollbarTrackHorizontal = 3;
		public static final int TwoWayView_android_scrollbarTrackVertical = 4;
		public static final int TwoWayView_android_scrollbars = 23;
		public static final int TwoWayView_android_soundEffectsEnabled = 40;
		public static final int TwoWayView_android_tag = 10;
		public static final int TwoWayView_android_textAlignment = 66;
		public static final int TwoWayView_android_textDirection = 65;
		public static final int TwoWayView_android_transformPivotX = 52;
		public static final int TwoWayView_android_transformPivotY = 53;
		public static final int TwoWayView_android_translationX = 54;
		public static final int TwoWayView_android_translationY = 55;
		public static final int TwoWayView_android_verticalScrollbarPosition = 61;
		public static final int TwoWayView_android_visibility = 21;
		public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001,
				0x7f010002 };
		public static final int[] AsyncImageView = { 0x7f010028, 0x7f010029,
				0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e };
		public static final int[] CustomTextView = { 0x01010161, 0x01010162,
				0x01010163, 0x01010164, 0x7f010012, 0x7f010013, 0x7f010014,
				0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
				0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
				0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
				0x7f010024, 0x7f010025, 0x7f010026 };
		public static final int[] HorizontalListView = { 0x7f010030 };
		public static final int[] MapAttrs = { 0x7f010003, 0x7f010004,
				0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
				0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
				0x7f01000f, 0x7f010010 };
		public static final int[] MaxWidthRelativeLayout = { 0x7f01002f };
		public static final int[] PathResource = { 0x7f010027 };
		public static final int[] ThrottleButton = { 0x7f010011 };
		public static final int[] TwoWayView = { 0x01010063, 0x01010064,
				0x01010065, 0x01010066, 0x01010067, 0x01010068, 0x01010069,
				0x0101007f, 0x010100c4, 0x010100d0, 0x010100d1, 0x010100d2,
				0x010100d3, 0x010100d4, 0x010100d5, 0x010100d6, 0x010100d7,
				0x010100d8, 0x010100d9, 0x010100da, 0x010100db, 0x010100dc,
				0x010100dd, 0x010100de, 0x010100df, 0x010100e0, 0x010100e1,
				0x010100e2, 0x010100e3, 0x010100e4, 0x010100e5, 0x010100e6,
				0x010100e7, 0x010100e8, 0x010100e9, 0x010100fb, 0x010100fc,
				0x0101012b, 0x0101013f, 0x01010140, 0x01010215, 0x01010216,
				0x0101024e, 0x0101025e, 0x0101026f, 0x01010273, 0x010102a8,
				0x010102a9, 0x010102aa, 0x010102c1, 0x010102c4, 0x0101031f,
				0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324,
				0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x01010334,
				0x0101033c, 0x01010354, 0x010103a5, 0x010103b0, 0x010103b1,
				0x010103b2, 0x010103b3, 0x010103b4 };
	}
}
