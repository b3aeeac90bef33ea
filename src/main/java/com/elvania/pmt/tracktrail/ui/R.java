package com.elvania.pmt.tracktrail.ui;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        /**
         * <p>This corresponds to the <code>cameraBearing</code> attribute.
         */
        public static final int cameraBearing=0x7f010004;
        /**
         * <p>This corresponds to the <code>cameraTargetLat</code> attribute.
         */
        public static final int cameraTargetLat=0x7f010005;
        /**
         * <p>This corresponds to the <code>cameraTargetLng</code> attribute.
         */
        public static final int cameraTargetLng=0x7f010006;
        /**
         * <p>This corresponds to the <code>cameraTilt</code> attribute.
         */
        public static final int cameraTilt=0x7f010007;
        /**
         * <p>This corresponds to the <code>cameraZoom</code> attribute.
         */
        public static final int cameraZoom=0x7f010008;
        /**
         * <p>This corresponds to the <code>mapType</code> attribute.
         */
        public static final int mapType=0x7f010003;
        /**
         * <p>This corresponds to the <code>uiCompass</code> attribute.
         */
        public static final int uiCompass=0x7f010009;
        /**
         * <p>This corresponds to the <code>uiRotateGestures</code> attribute.
         */
        public static final int uiRotateGestures=0x7f01000a;
        /**
         * <p>This corresponds to the <code>uiScrollGestures</code> attribute.
         */
        public static final int uiScrollGestures=0x7f01000b;
        /**
         * <p>This corresponds to the <code>uiTiltGestures</code> attribute.
         */
        public static final int uiTiltGestures=0x7f01000c;
        /**
         * <p>This corresponds to the <code>uiZoomControls</code> attribute.
         */
        public static final int uiZoomControls=0x7f01000d;
        /**
         * <p>This corresponds to the <code>uiZoomGestures</code> attribute.
         */
        public static final int uiZoomGestures=0x7f01000e;
        /**
         * <p>This corresponds to the <code>useViewLifecycle</code> attribute.
         */
        public static final int useViewLifecycle=0x7f01000f;
        /**
         * <p>This corresponds to the <code>zOrderOnTop</code> attribute.
         */
        public static final int zOrderOnTop=0x7f010010;
    }
    public static final class color {
        public static final int BlueButtonBorder=0x7f040011;
        public static final int BlueGradientEnd=0x7f040013;
        public static final int BlueGradientStart=0x7f040012;
        public static final int ButtonDarkBlue=0x7f040014;
        public static final int DarkMain=0x7f040015;
        public static final int DarkSub=0x7f040016;
        public static final int LightMain=0x7f040017;
        public static final int LightSub=0x7f040018;
        public static final int altitudeFillColor=0x7f04002d;
        public static final int altitudePointColor=0x7f04002c;
        public static final int app_backgroud=0x7f04001b;
        public static final int app_textview_color=0x7f040019;
        public static final int app_textview_color_selected=0x7f04001a;
        public static final int black=0x7f04000b;
        public static final int circle=0x7f04001c;
        public static final int circleorder=0x7f04001d;
        public static final int color_list_background=0x7f04000f;
        public static final int color_list_border=0x7f040010;
        public static final int color_shadow=0x7f04000e;
        public static final int common_action_bar_splitter=0x7f040009;
        public static final int common_signin_btn_dark_text_default=0x7f040000;
        public static final int common_signin_btn_dark_text_disabled=0x7f040002;
        public static final int common_signin_btn_dark_text_focused=0x7f040003;
        public static final int common_signin_btn_dark_text_pressed=0x7f040001;
        public static final int common_signin_btn_default_background=0x7f040008;
        public static final int common_signin_btn_light_text_default=0x7f040004;
        public static final int common_signin_btn_light_text_disabled=0x7f040006;
        public static final int common_signin_btn_light_text_focused=0x7f040007;
        public static final int common_signin_btn_light_text_pressed=0x7f040005;
        public static final int common_signin_btn_text_dark=0x7f040030;
        public static final int common_signin_btn_text_light=0x7f040031;
        public static final int darkGray=0x7f04000d;
        public static final int gray=0x7f04000c;
        public static final int greenButtonBorder=0x7f04001f;
        public static final int greenGradientEnd=0x7f040021;
        public static final int greenGradientStart=0x7f040020;
        public static final int hintTextColor=0x7f040022;
        public static final int lightGray=0x7f040024;
        public static final int listItemEvenColor=0x7f040025;
        public static final int listItemOddColor=0x7f040026;
        public static final int listItemSelectorColor=0x7f040023;
        public static final int listSelectedItemColor=0x7f040027;
        public static final int list_background=0x7f04001e;
        public static final int mapTypeButtonColor=0x7f040028;
        public static final int seekBarProgress_Solid_Color=0x7f04002b;
        public static final int seekBarStroke_Color=0x7f04002a;
        public static final int seekBarThumb_Solid_Color=0x7f040029;
        public static final int speedFillColor=0x7f04002f;
        public static final int speedPointColor=0x7f04002e;
        public static final int white=0x7f04000a;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080006;
        public static final int activity_vertical_margin=0x7f080007;
        public static final int adview_layout_marginTop=0x7f08000d;
        public static final int border=0x7f080000;
        public static final int btnMapViewTopMargin=0x7f080008;
        public static final int button_padding=0x7f080004;
        public static final int button_rounding=0x7f080003;
        public static final int control_space=0x7f080005;
        public static final int dashboardAppLogoTopMargin=0x7f08000e;
        public static final int dashboardBtn_paddingBottom=0x7f08000c;
        public static final int dashboard_layout_marginTop=0x7f08000b;
        public static final int map_imagePreviewLayout_height=0x7f08000a;
        public static final int map_imagePreviewLayout_width=0x7f080009;
        public static final int rounding=0x7f080002;
        public static final int shadowOffset=0x7f080001;
    }
    public static final class drawable {
        public static final int action_delete=0x7f020000;
        public static final int action_delete_selected=0x7f020001;
        public static final int action_edit=0x7f020002;
        public static final int action_edit_selected=0x7f020003;
        public static final int action_map=0x7f020004;
        public static final int action_map_selected=0x7f020005;
        public static final int action_picture=0x7f020006;
        public static final int action_picture_selected=0x7f020007;
        public static final int action_speed=0x7f020008;
        public static final int action_speed_selected=0x7f020009;
        public static final int blackborder=0x7f02000a;
        public static final int border=0x7f02000b;
        public static final int button_blue=0x7f02000c;
        public static final int button_darkblue=0x7f02000d;
        public static final int button_darkblue_selected=0x7f02000e;
        public static final int button_green=0x7f02000f;
        public static final int common_signin_btn_icon_dark=0x7f020010;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020011;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020012;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020013;
        public static final int common_signin_btn_icon_disabled_light=0x7f020014;
        public static final int common_signin_btn_icon_focus_dark=0x7f020015;
        public static final int common_signin_btn_icon_focus_light=0x7f020016;
        public static final int common_signin_btn_icon_light=0x7f020017;
        public static final int common_signin_btn_icon_normal_dark=0x7f020018;
        public static final int common_signin_btn_icon_normal_light=0x7f020019;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02001a;
        public static final int common_signin_btn_icon_pressed_light=0x7f02001b;
        public static final int common_signin_btn_text_dark=0x7f02001c;
        public static final int common_signin_btn_text_disabled_dark=0x7f02001d;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02001e;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02001f;
        public static final int common_signin_btn_text_disabled_light=0x7f020020;
        public static final int common_signin_btn_text_focus_dark=0x7f020021;
        public static final int common_signin_btn_text_focus_light=0x7f020022;
        public static final int common_signin_btn_text_light=0x7f020023;
        public static final int common_signin_btn_text_normal_dark=0x7f020024;
        public static final int common_signin_btn_text_normal_light=0x7f020025;
        public static final int common_signin_btn_text_pressed_dark=0x7f020026;
        public static final int common_signin_btn_text_pressed_light=0x7f020027;
        public static final int delete_button_selector=0x7f020028;
        public static final int dot_marker=0x7f020029;
        public static final int footerbutton_selector=0x7f02002a;
        public static final int green_marker_c=0x7f02002b;
        public static final int green_marker_e=0x7f02002c;
        public static final int green_marker_s=0x7f02002d;
        public static final int holder_view=0x7f02002e;
        public static final int holder_view_border_black=0x7f02002f;
        public static final int home=0x7f020030;
        public static final int ic_launcher=0x7f020031;
        public static final int ic_plusone_medium_off_client=0x7f020032;
        public static final int ic_plusone_small_off_client=0x7f020033;
        public static final int ic_plusone_standard_off_client=0x7f020034;
        public static final int ic_plusone_tall_off_client=0x7f020035;
        public static final int list_border=0x7f020036;
        public static final int listitem_selector=0x7f020037;
        public static final int map_button_selector=0x7f020038;
        public static final int maptype_selector=0x7f020039;
        public static final int mapview_selected_border=0x7f02003a;
        public static final int mapviewborder=0x7f02003b;
        public static final int mycar=0x7f02003c;
        public static final int next=0x7f02003d;
        public static final int next_button_selector=0x7f02003e;
        public static final int next_selected=0x7f02003f;
        public static final int photo_button_selector=0x7f020040;
        public static final int previous=0x7f020041;
        public static final int previous_button_selector=0x7f020042;
        public static final int previous_selected=0x7f020043;
        public static final int remove=0x7f020044;
        public static final int remove_button_selector=0x7f020045;
        public static final int remove_selected=0x7f020046;
        public static final int rename_button_selector=0x7f020047;
        public static final int school_marker=0x7f020048;
        public static final int scrollbar_style=0x7f020049;
        public static final int seek_bar_background=0x7f02004a;
        public static final int seekbar_progress_drawable=0x7f02004b;
        public static final int seekbar_thumb=0x7f02004c;
        public static final int settings=0x7f02004d;
        public static final int settings_tab=0x7f02004e;
        public static final int shapedrawable=0x7f02004f;
        public static final int speed_button_selector=0x7f020050;
        public static final int table_header=0x7f020051;
        public static final int titlebackground=0x7f020052;
        public static final int tracktrailpro=0x7f020053;
        public static final int trangleborder=0x7f020054;
        public static final int transparent=0x7f020055;
    }
    public static final class id {
        public static final int action_settings=0x7f05009a;
        public static final int adLinearLayout=0x7f050012;
        public static final int alertType=0x7f050015;
        public static final int applifecyleList=0x7f05001a;
        public static final int attendenceButton=0x7f05001b;
        public static final int bottomLinearLayout=0x7f050053;
        public static final int btnAdvanceOptionMenu=0x7f050025;
        public static final int btnCancel=0x7f050029;
        public static final int btnConnectDevice=0x7f050057;
        public static final int btnDeleteTrack=0x7f05007a;
        public static final int btnDeleteTrackHistory=0x7f050080;
        public static final int btnDeviceScan=0x7f050054;
        public static final int btnEditDeviceTag=0x7f050059;
        public static final int btnMapView=0x7f05002f;
        public static final int btnModifyTrackName=0x7f050081;
        public static final int btnNext=0x7f050039;
        public static final int btnOpenCamera=0x7f050060;
        public static final int btnPairDevice=0x7f050056;
        public static final int btnPlayAndStop=0x7f050033;
        public static final int btnPrevious=0x7f050037;
        public static final int btnRemoveImagePreview=0x7f050032;
        public static final int btnRenameTrack=0x7f05007b;
        public static final int btnShowMap=0x7f05005d;
        public static final int btnShowPhotos=0x7f05005f;
        public static final int btnShowReports=0x7f050011;
        public static final int btnShowSpeedReport=0x7f05005e;
        public static final int btnStartTrip=0x7f050010;
        public static final int btnStopDeviceScan=0x7f050055;
        public static final int btnSubmit=0x7f050028;
        public static final int btnTrackReport=0x7f05007f;
        public static final int btnTripStartPause=0x7f050018;
        public static final int btnTripStop=0x7f050019;
        public static final int btnUnPairDevice=0x7f050058;
        public static final int checkBox=0x7f05002a;
        public static final int checkBoxTrip=0x7f050082;
        public static final int dashBtnsLayout=0x7f050014;
        public static final int dashboardButton=0x7f05000e;
        public static final int dashboardText=0x7f05000d;
        public static final int editTextDialogUserInput=0x7f050026;
        public static final int frameLayout=0x7f050008;
        public static final int gridViewTrackPhoto=0x7f05007c;
        public static final int hybrid=0x7f050004;
        public static final int imageBtnHome=0x7f05001d;
        public static final int imageButton1=0x7f05001f;
        public static final int imagePreviewLayout=0x7f050030;
        public static final int imageSwitcher=0x7f050031;
        public static final int imageView=0x7f050021;
        public static final int imagepopup_switcher=0x7f050024;
        public static final int imagepopuplayout=0x7f050023;
        public static final int include=0x7f05000b;
        public static final int include1=0x7f05002c;
        public static final int inputEditText=0x7f050027;
        public static final int ispotText=0x7f050020;
        public static final int layout=0x7f05002d;
        public static final int layoutActionButtons=0x7f05005c;
        public static final int layoutAppVersion=0x7f05003d;
        public static final int layoutAvgSpeed=0x7f05006a;
        public static final int layoutColorPicker=0x7f05004f;
        public static final int layoutCurrentAltitude=0x7f050070;
        public static final int layoutMaxAltitude=0x7f050073;
        public static final int layoutMaxSpeed=0x7f05006d;
        public static final int layoutMinAltitude=0x7f050076;
        public static final int layoutModifyReport=0x7f050079;
        public static final int layoutPopup=0x7f05003a;
        public static final int layoutSpeedReportUnit=0x7f050040;
        public static final int layoutTagPhotosSetting=0x7f05004a;
        public static final int layoutTotalDistance=0x7f050067;
        public static final int layoutTotalDuration=0x7f050063;
        public static final int layoutTrackNameFormat=0x7f050045;
        public static final int layoutTrackTitle=0x7f050061;
        public static final int layoutTripHistoryList=0x7f05007d;
        public static final int linearLayoutReport=0x7f05005a;
        public static final int listAppLog=0x7f05000a;
        public static final int listBluetoothDevices=0x7f050052;
        public static final int listViewTripHistory=0x7f05007e;
        public static final int locationList=0x7f05001c;
        public static final int map=0x7f05002e;
        public static final int menu_MoreApps=0x7f050099;
        public static final int menu_ShowCapturedPhotos=0x7f050091;
        public static final int menu_ShowReportOnMap=0x7f05008f;
        public static final int menu_ShowSpeedReport=0x7f050090;
        public static final int menu_ShowSummaryReport=0x7f05008e;
        public static final int menu_appConfig=0x7f050097;
        public static final int menu_appLog=0x7f050095;
        public static final int menu_carlocatorhome=0x7f050088;
        public static final int menu_configureNewDevice=0x7f050093;
        public static final int menu_deviceList=0x7f050094;
        public static final int menu_locationListInfo=0x7f050096;
        public static final int menu_locator=0x7f050089;
        public static final int menu_locatorHistory=0x7f05008a;
        public static final int menu_reportOptions=0x7f05008d;
        public static final int menu_setup=0x7f050092;
        public static final int menu_takePhoto=0x7f05008b;
        public static final int menu_tracktrailhome=0x7f050087;
        public static final int menu_tripHistory=0x7f05008c;
        public static final int menu_upgradeApp=0x7f050098;
        public static final int msgTextView=0x7f050016;
        public static final int none=0x7f050000;
        public static final int normal=0x7f050001;
        public static final int okButton=0x7f050017;
        public static final int progressBar=0x7f050051;
        public static final int radioBtnKMHR=0x7f050043;
        public static final int radioBtnMHR=0x7f050044;
        public static final int radioBtnTagPhotoNo=0x7f05004e;
        public static final int radioBtnTagPhotoYes=0x7f05004d;
        public static final int radioBtnTrackNameByDateTime=0x7f050049;
        public static final int radioBtnTrackNameByLocation=0x7f050048;
        public static final int radioGroupSpeedReportUnit=0x7f050042;
        public static final int radioGroupTagPhotoSetting=0x7f05004c;
        public static final int radioGroupTrackNameGeneration=0x7f050047;
        public static final int realTimeTotalDurationTimer=0x7f050066;
        public static final int rowTextView=0x7f05003c;
        public static final int satellite=0x7f050002;
        public static final int scaleBarRelativeLayout=0x7f050036;
        public static final int scrollDashboard=0x7f050013;
        public static final int scrollView_tracktrailDashboard=0x7f05000f;
        public static final int seekBar1=0x7f050038;
        public static final int shape1=0x7f050086;
        public static final int spotLogo=0x7f05000c;
        public static final int summaryPageScrollView=0x7f05005b;
        public static final int terrain=0x7f050003;
        public static final int textViewSpeedReportUnit=0x7f050041;
        public static final int textViewTagPhotoSetting=0x7f05004b;
        public static final int textViewThumbTime=0x7f050035;
        public static final int textViewTrackNameGeneration=0x7f050046;
        public static final int textviewAvgSpeed=0x7f05006c;
        public static final int textviewCurrentAltitude=0x7f050072;
        public static final int textviewLabelAvgSpeed=0x7f05006b;
        public static final int textviewLabelCurrentAltitude=0x7f050071;
        public static final int textviewLabelMaxAltitude=0x7f050074;
        public static final int textviewLabelMaxSpeed=0x7f05006e;
        public static final int textviewLabelMinAltitude=0x7f050077;
        public static final int textviewLabelTotalDistance=0x7f050068;
        public static final int textviewLabelTotalDuration=0x7f050064;
        public static final int textviewMaxAltitude=0x7f050075;
        public static final int textviewMaxSpeed=0x7f05006f;
        public static final int textviewMinAltitude=0x7f050078;
        public static final int textviewTotalDistance=0x7f050069;
        public static final int textviewTotalDuration=0x7f050065;
        public static final int thumbPopupLayout=0x7f050034;
        public static final int titleBar=0x7f050007;
        public static final int txtAppTitle=0x7f05001e;
        public static final int txtDeviceItem=0x7f050005;
        public static final int txtLogType=0x7f050006;
        public static final int txtUserMobNo=0x7f05002b;
        public static final int txtViewAppVersion=0x7f05003e;
        public static final int txtViewAppVersionCode=0x7f05003f;
        public static final int txtViewEndTripTime=0x7f050085;
        public static final int txtViewPathColorChooser=0x7f050050;
        public static final int txtViewSeekTimeDate=0x7f05003b;
        public static final int txtViewSummaryTitle=0x7f050062;
        public static final int txtViewTitle=0x7f050009;
        public static final int txtViewTripName=0x7f050083;
        public static final int txtViewTripStartTime=0x7f050084;
        public static final int viewPager=0x7f050022;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int app_log_item_layout=0x7f030000;
        public static final int applogactivity_layout=0x7f030001;
        public static final int dashboard_layout=0x7f030002;
        public static final int dashboard_layout_carlocator=0x7f030003;
        public static final int dashboard_layout_tracktrail=0x7f030004;
        public static final int dialog=0x7f030005;
        public static final int footer_layout=0x7f030006;
        public static final int get_app_lifecyle=0x7f030007;
        public static final int get_location=0x7f030008;
        public static final int header=0x7f030009;
        public static final int image_fragment_layout=0x7f03000a;
        public static final int imageviewer_activity_layout=0x7f03000b;
        public static final int imageviewer_popup=0x7f03000c;
        public static final int inc_contextmenu=0x7f03000d;
        public static final int inc_optionmenu=0x7f03000e;
        public static final int input_alertdialog_layout=0x7f03000f;
        public static final int input_dialog=0x7f030010;
        public static final int listview_item_layout=0x7f030011;
        public static final int map_layout=0x7f030012;
        public static final int popup_layout=0x7f030013;
        public static final int row=0x7f030014;
        public static final int row_for_applife=0x7f030015;
        public static final int setting_activity_layout=0x7f030016;
        public static final int setup_new_device=0x7f030017;
        public static final int speed_report_layout=0x7f030018;
        public static final int summary_report_activity_layout=0x7f030019;
        public static final int thumbnail_activity_layout=0x7f03001a;
        public static final int trip_history_layout=0x7f03001b;
        public static final int triphistory_listview_item_layout=0x7f03001c;
    }
    public static final class menu {
        public static final int application_menu=0x7f0a0000;
        public static final int car_locator_dashboard=0x7f0a0001;
    }
    public static final class string {
        public static final int action_settings=0x7f06001e;
        public static final int adUnitId=0x7f06001d;
        public static final int app_name_free=0x7f06001c;
        public static final int app_name_pro=0x7f06001b;
        public static final int applicationMenu=0x7f060047;
        public static final int auth_client_needs_enabling_title=0x7f060015;
        public static final int auth_client_needs_installation_title=0x7f060016;
        public static final int auth_client_needs_update_title=0x7f060017;
        public static final int auth_client_play_services_err_notification_msg=0x7f060018;
        public static final int auth_client_requested_by_msg=0x7f060019;
        public static final int auth_client_using_bad_version_title=0x7f060014;
        public static final int btn_Cancel=0x7f06004c;
        public static final int btn_OK=0x7f06004b;
        public static final int captionEnterDeviceTag=0x7f060048;
        public static final int captionEnterTrackName=0x7f06004a;
        public static final int captionEnterTripTag=0x7f060049;
        public static final int common_google_play_services_enable_button=0x7f060006;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060004;
        public static final int common_google_play_services_install_button=0x7f060003;
        public static final int common_google_play_services_install_text_phone=0x7f060001;
        public static final int common_google_play_services_install_text_tablet=0x7f060002;
        public static final int common_google_play_services_install_title=0x7f060000;
        public static final int common_google_play_services_invalid_account_text=0x7f06000c;
        public static final int common_google_play_services_invalid_account_title=0x7f06000b;
        public static final int common_google_play_services_network_error_text=0x7f06000a;
        public static final int common_google_play_services_network_error_title=0x7f060009;
        public static final int common_google_play_services_unknown_issue=0x7f06000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f060010;
        public static final int common_google_play_services_unsupported_text=0x7f06000f;
        public static final int common_google_play_services_unsupported_title=0x7f06000e;
        public static final int common_google_play_services_update_button=0x7f060011;
        public static final int common_google_play_services_update_text=0x7f060008;
        public static final int common_google_play_services_update_title=0x7f060007;
        public static final int common_signin_button_text=0x7f060012;
        public static final int common_signin_button_text_long=0x7f060013;
        public static final int errorDeviceNotAvailable=0x7f060075;
        public static final int errorNoDeviceSelected=0x7f060074;
        public static final int errorProcessingRequest=0x7f060071;
        public static final int fetchingRouteWaitingBox=0x7f060070;
        public static final int hello_world=0x7f06001f;
        public static final int internetNotAvailable=0x7f060072;
        public static final int lblActiveTrack=0x7f060039;
        public static final int lblAddNewDevice=0x7f060040;
        public static final int lblAppLogmenu=0x7f060028;
        public static final int lblAppSetting=0x7f060029;
        public static final int lblAppVersion=0x7f060067;
        public static final int lblAvgSpeed=0x7f06005f;
        public static final int lblCarLocator=0x7f06002f;
        public static final int lblCarLocatorModule=0x7f060052;
        public static final int lblConfigNewDevice=0x7f060024;
        public static final int lblConfigmenu=0x7f060026;
        public static final int lblConnectDevice=0x7f060043;
        public static final int lblCurrentActiveTrip=0x7f060059;
        public static final int lblCurrentAltitude=0x7f060063;
        public static final int lblDebugMode=0x7f060057;
        public static final int lblDeleteTrackReport=0x7f06004f;
        public static final int lblDeviceListen=0x7f060021;
        public static final int lblImageCreatedTime=0x7f060065;
        public static final int lblImageViewer=0x7f060034;
        public static final int lblListOfDevice=0x7f060025;
        public static final int lblLocateCar=0x7f060027;
        public static final int lblLocation=0x7f060066;
        public static final int lblLocatorHistory=0x7f06002a;
        public static final int lblMaxAltitude=0x7f060061;
        public static final int lblMaxSpeed=0x7f060060;
        public static final int lblMinAltitude=0x7f060062;
        public static final int lblModifyDevice=0x7f060042;
        public static final int lblMoreApps=0x7f06003e;
        public static final int lblMoreOptionMenu=0x7f060035;
        public static final int lblNavigationMode=0x7f060054;
        public static final int lblNavigationModePath=0x7f060056;
        public static final int lblNavigationModePoint=0x7f060055;
        public static final int lblNo=0x7f06006e;
        public static final int lblPathColor=0x7f06006f;
        public static final int lblPauseTrip=0x7f06003a;
        public static final int lblReportOptions=0x7f060037;
        public static final int lblResumeTrack=0x7f06003c;
        public static final int lblScan=0x7f06003f;
        public static final int lblSearchDevice=0x7f060020;
        public static final int lblShowCapturedPhotos=0x7f060033;
        public static final int lblShowDistanceReport=0x7f060032;
        public static final int lblShowReportOnMap=0x7f060030;
        public static final int lblShowSpeedReport=0x7f060031;
        public static final int lblShowTripHistory=0x7f06004d;
        public static final int lblSpeedReportUnit=0x7f06005a;
        public static final int lblSpeedReportUnitKMHR=0x7f06005b;
        public static final int lblSpeedReportUnitMS=0x7f06005c;
        public static final int lblStartPointAltitude=0x7f060064;
        public static final int lblStartTrack=0x7f06003b;
        public static final int lblStartTrip=0x7f06002b;
        public static final int lblStopDeviceScan=0x7f060041;
        public static final int lblStopTrip=0x7f06002c;
        public static final int lblTagPhotosOnMap=0x7f06006c;
        public static final int lblTakePhoto=0x7f060038;
        public static final int lblTo=0x7f060058;
        public static final int lblTotalDistanceCovered=0x7f06005d;
        public static final int lblTotalDuration=0x7f06005e;
        public static final int lblTrackNameByDateTime=0x7f06006a;
        public static final int lblTrackNameByLocation=0x7f06006b;
        public static final int lblTrackNameGeneration=0x7f060069;
        public static final int lblTrackReport=0x7f06004e;
        public static final int lblTrackSummaryReport=0x7f060036;
        public static final int lblTrackTrail=0x7f06002e;
        public static final int lblTrackTrailModule=0x7f060053;
        public static final int lblTripHistory=0x7f06002d;
        public static final int lblUnPairDevice=0x7f060044;
        public static final int lblUpdateToPro=0x7f06003d;
        public static final int lblYes=0x7f06006d;
        public static final int lblbtn_Play=0x7f060050;
        public static final int lblbtn_Stop=0x7f060051;
        public static final int lblhome=0x7f060022;
        public static final int lblsetupmenu=0x7f060023;
        public static final int locationDetails=0x7f060068;
        public static final int location_client_powered_by_google=0x7f06001a;
        public static final int logDeviceActionFoundBroadcastRegistered=0x7f06007e;
        public static final int logDeviceActionFoundBroadcastUnRegistered=0x7f06007f;
        public static final int logDeviceAlreadyExists=0x7f060078;
        public static final int logDeviceBluetoothNotEnabled=0x7f06007b;
        public static final int logDeviceBluetoothNotSupported=0x7f06007a;
        public static final int logDeviceConnected=0x7f060081;
        public static final int logDeviceDescoveryStarted=0x7f060080;
        public static final int logDeviceFound=0x7f06007d;
        public static final int logDeviceScanTimer=0x7f06007c;
        public static final int logDeviceTagChanged=0x7f060079;
        public static final int logGpsDisabledWarningMsg=0x7f060089;
        public static final int logRealTimeMapStarted=0x7f060088;
        public static final int logRealTimeMapUpdated=0x7f060087;
        public static final int logRealTimeSummaryReportStarted=0x7f060083;
        public static final int logRealTimeSummaryReportStoped=0x7f060084;
        public static final int logRealTimeSummaryReportUpdated=0x7f060085;
        public static final int logRealTimeTrackMapStopped=0x7f060086;
        public static final int logUnpairingFinished=0x7f060077;
        public static final int logUnpairingStart=0x7f060076;
        public static final int noRoutePoints=0x7f060073;
        public static final int title_activity_car_locator_dashboard=0x7f060082;
        public static final int welcomeMsg=0x7f060045;
        public static final int welcomeMsgTrackTrail=0x7f060046;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int ButtonStyle=0x7f090006;
        public static final int ButtonStyleLarge=0x7f090005;
        public static final int Custom_Dialog_Theme=0x7f090008;
        public static final int ListHeaderStyle=0x7f09000b;
        public static final int ListHeaderStyleTab=0x7f09000c;
        public static final int ListStyle=0x7f09000a;
        public static final int TextViewStyle=0x7f090003;
        public static final int TextViewStyleTab=0x7f090007;
        public static final int ViewStyle=0x7f090002;
        public static final int ViewStyleWrapHeight=0x7f090004;
        public static final int dialog_title_style=0x7f090009;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a AdsAttrs.
         * @see #AdsAttrs_adSize
         * @see #AdsAttrs_adSizes
         * @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#adSize}
         * attribute's value can be found in the {@link #AdsAttrs} array.
         */
        public static final int AdsAttrs_adSize = 0;
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#adSizes}
         * attribute's value can be found in the {@link #AdsAttrs} array.
         */
        public static final int AdsAttrs_adSizes = 1;
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#adUnitId}
         * attribute's value can be found in the {@link #AdsAttrs} array.
         */
        public static final int AdsAttrs_adUnitId = 2;
        /**
         * Attributes that can be used with a MapAttrs.
         * @see #MapAttrs_cameraBearing
         * @see #MapAttrs_cameraTargetLat
         * @see #MapAttrs_cameraTargetLng
         * @see #MapAttrs_cameraTilt
         * @see #MapAttrs_cameraZoom
         * @see #MapAttrs_mapType
         * @see #MapAttrs_uiCompass
         * @see #MapAttrs_uiRotateGestures
         * @see #MapAttrs_uiScrollGestures
         * @see #MapAttrs_uiTiltGestures
         * @see #MapAttrs_uiZoomControls
         * @see #MapAttrs_uiZoomGestures
         * @see #MapAttrs_useViewLifecycle
         * @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010
        };
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#cameraBearing}
         * attribute's value can be found in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_cameraBearing = 1;
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#cameraTargetLat}
         * attribute's value can be found in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#cameraTargetLng}
         * attribute's value can be found in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#cameraTilt}
         * attribute's value can be found in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_cameraTilt = 4;
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#cameraZoom}
         * attribute's value can be found in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_cameraZoom = 5;
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#mapType}
         * attribute's value can be found in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_mapType = 0;
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#uiCompass}
         * attribute's value can be found in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_uiCompass = 6;
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#uiRotateGestures}
         * attribute's value can be found in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#uiScrollGestures}
         * attribute's value can be found in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#uiTiltGestures}
         * attribute's value can be found in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#uiZoomControls}
         * attribute's value can be found in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#uiZoomGestures}
         * attribute's value can be found in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#useViewLifecycle}
         * attribute's value can be found in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
         * <p>This symbol is the offset where the {@link com.elvania.pmt.tracktrail.ui.R.attr#zOrderOnTop}
         * attribute's value can be found in the {@link #MapAttrs} array.
         */
        public static final int MapAttrs_zOrderOnTop = 13;
    };
}
