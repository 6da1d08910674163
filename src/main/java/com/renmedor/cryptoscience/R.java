package com.renmedor.cryptoscience;

public final class R {
  private R() {}

  public static final class anim {
    public static final int blink = 0x7f01000c;

    public static final int rotate = 0x7f010025;

    private anim() {}
  }

  public static final class array {
    public static final int c_type = 0x7f030000;

    public static final int com_google_android_gms_fonts_certs = 0x7f030001;

    public static final int com_google_android_gms_fonts_certs_dev = 0x7f030002;

    public static final int com_google_android_gms_fonts_certs_prod = 0x7f030003;

    public static final int op_name = 0x7f030004;

    public static final int op_postpaid = 0x7f030005;

    public static final int op_type = 0x7f030006;

    public static final int package_type = 0x7f030007;

    public static final int preloaded_fonts = 0x7f030008;

    public static final int send_for = 0x7f030009;

    public static final int upgrade_type = 0x7f03000a;

    private array() {}
  }

  public static final class color {
    public static final int bigtext = 0x7f060021;

    public static final int black = 0x7f060022;

    public static final int btn_bg = 0x7f060029;

    public static final int cir_blue = 0x7f060030;

    public static final int cir_green = 0x7f060031;

    public static final int cir_orange = 0x7f060032;

    public static final int cir_red = 0x7f060033;

    public static final int coconut_white = 0x7f060034;

    public static final int dark_col = 0x7f060035;

    public static final int diff_green = 0x7f06005c;

    public static final int dim_gray = 0x7f060061;

    public static final int ed_col = 0x7f060062;

    public static final int gold = 0x7f060067;

    public static final int gray = 0x7f060068;

    public static final int hint_col = 0x7f06006b;

    public static final int ic_launcher_background = 0x7f06006c;

    public static final int light_black = 0x7f06006d;

    public static final int light_green = 0x7f06006e;

    public static final int light_white = 0x7f06006f;

    public static final int orange = 0x7f060258;

    public static final int purple_200 = 0x7f060261;

    public static final int purple_500 = 0x7f060262;

    public static final int purple_700 = 0x7f060263;

    public static final int shadow = 0x7f06026a;

    public static final int silver = 0x7f06026b;

    public static final int silver1 = 0x7f06026c;

    public static final int smalltxt = 0x7f06026d;

    public static final int splash_bg = 0x7f06026e;

    public static final int stop_red = 0x7f06026f;

    public static final int teal_200 = 0x7f060276;

    public static final int teal_700 = 0x7f060277;

    public static final int white = 0x7f06027a;

    private color() {}
  }

  public static final class drawable {
    public static final int about = 0x7f080072;

    public static final int account_setting = 0x7f080073;

    public static final int all_report = 0x7f080074;

    public static final int badge_background = 0x7f080077;

    public static final int banner = 0x7f080078;

    public static final int banner2 = 0x7f080079;

    public static final int barrier = 0x7f08007a;

    public static final int baseline_account_balance_wallet_24 = 0x7f08007b;

    public static final int baseline_arrow_drop_down_24 = 0x7f08007c;

    public static final int baseline_attach_money_24 = 0x7f08007d;

    public static final int baseline_camera_alt_24 = 0x7f08007e;

    public static final int baseline_cancel_24 = 0x7f08007f;

    public static final int baseline_card_giftcard_24 = 0x7f080080;

    public static final int baseline_check_circle_24 = 0x7f080081;

    public static final int baseline_chevron_left_24 = 0x7f080082;

    public static final int baseline_chevron_right_24 = 0x7f080083;

    public static final int baseline_circle_24 = 0x7f080084;

    public static final int baseline_content_copy_24 = 0x7f080085;

    public static final int baseline_currency_rupee_24 = 0x7f080086;

    public static final int baseline_delete_outline_24 = 0x7f080087;

    public static final int baseline_groups_24 = 0x7f080088;

    public static final int baseline_info_24 = 0x7f080089;

    public static final int baseline_language_24 = 0x7f08008a;

    public static final int baseline_list_24 = 0x7f08008b;

    public static final int baseline_manage_search_24 = 0x7f08008c;

    public static final int baseline_numbers_24 = 0x7f08008d;

    public static final int baseline_paid_24 = 0x7f08008e;

    public static final int baseline_payments_24 = 0x7f08008f;

    public static final int baseline_person_add_alt_1_24 = 0x7f080090;

    public static final int baseline_share_24 = 0x7f080091;

    public static final int baseline_signal_wifi_connected_no_internet_4_24 = 0x7f080092;

    public static final int baseline_sim_card_24 = 0x7f080093;

    public static final int baseline_star_half_24 = 0x7f080094;

    public static final int baseline_wallet_24 = 0x7f080095;

    public static final int bg1 = 0x7f080096;

    public static final int bg2 = 0x7f080097;

    public static final int bg3 = 0x7f080098;

    public static final int blue_round = 0x7f080099;

    public static final int blue_shape_bottom = 0x7f08009a;

    public static final int button_selected_shape = 0x7f0800a3;

    public static final int button_shape = 0x7f0800a4;

    public static final int button_unselected_shape = 0x7f0800a5;

    public static final int card_back1 = 0x7f0800a6;

    public static final int card_shape = 0x7f0800a7;

    public static final int card_withdraw = 0x7f0800a8;

    public static final int cashback_bonus = 0x7f0800a9;

    public static final int chart_line = 0x7f0800aa;

    public static final int circle_blue = 0x7f0800ab;

    public static final int circle_blues = 0x7f0800ac;

    public static final int circle_green_one = 0x7f0800ad;

    public static final int circle_orange = 0x7f0800ae;

    public static final int circle_red_one = 0x7f0800af;

    public static final int circle_shape = 0x7f0800b0;

    public static final int circle_shape_solid = 0x7f0800b1;

    public static final int circular_tick = 0x7f0800b2;

    public static final int crpto_lucky_draw = 0x7f0800b3;

    public static final int crypto_logo = 0x7f0800b4;

    public static final int dashboard_menu = 0x7f0800b5;

    public static final int default_indicator = 0x7f0800b6;

    public static final int diamond_line = 0x7f0800bc;

    public static final int dth_icon = 0x7f0800bd;

    public static final int dummy_user = 0x7f0800be;

    public static final int edtx_black = 0x7f0800bf;

    public static final int edtx_red_shape = 0x7f0800c0;

    public static final int edtx_shape = 0x7f0800c1;

    public static final int edtx_shape1 = 0x7f0800c2;

    public static final int edtx_shape2 = 0x7f0800c3;

    public static final int electricity_icon = 0x7f0800c4;

    public static final int family = 0x7f0800c5;

    public static final int fund_menu = 0x7f0800c6;

    public static final int gas = 0x7f0800c7;

    public static final int gas_icon = 0x7f0800c8;

    public static final int gasicon = 0x7f0800c9;

    public static final int good_afternoon = 0x7f0800ca;

    public static final int good_evening = 0x7f0800cb;

    public static final int good_morning = 0x7f0800cc;

    public static final int help_center = 0x7f0800cd;

    public static final int hhfhf = 0x7f0800ce;

    public static final int ic_baseline_lock_24 = 0x7f0800cf;

    public static final int ic_baseline_notifications_none_24 = 0x7f0800d0;

    public static final int ic_baseline_person_24 = 0x7f0800d1;

    public static final int ic_baseline_phone_iphone_24 = 0x7f0800d2;

    public static final int ic_launcher_background = 0x7f0800d5;

    public static final int ic_launcher_foreground = 0x7f0800d6;

    public static final int income_menu = 0x7f0800de;

    public static final int indicator_selector = 0x7f0800df;

    public static final int loan = 0x7f0800e0;

    public static final int log_out = 0x7f0800e1;

    public static final int logo_full_white = 0x7f0800e2;

    public static final int medal_line = 0x7f0800f5;

    public static final int mobile_app = 0x7f0800f6;

    public static final int moon_img = 0x7f0800f7;

    public static final int netwrk_menu = 0x7f08011e;

    public static final int one_image = 0x7f08012b;

    public static final int qrcode = 0x7f08012c;

    public static final int recharge = 0x7f08012d;

    public static final int recharge_success = 0x7f08012e;

    public static final int report_menu = 0x7f08012f;

    public static final int request_icon_dash = 0x7f080130;

    public static final int router_device = 0x7f080131;

    public static final int satellite = 0x7f080132;

    public static final int selected_indicator = 0x7f080133;

    public static final int shape_view = 0x7f080134;

    public static final int smart_icon = 0x7f080135;

    public static final int splashlogo = 0x7f080136;

    public static final int splashlogo1 = 0x7f080137;

    public static final int success = 0x7f080138;

    public static final int success_bg = 0x7f080139;

    public static final int team_line = 0x7f08013a;

    public static final int telephone = 0x7f08013b;

    public static final int texture = 0x7f08013d;

    public static final int three_image = 0x7f08013e;

    public static final int top_round_corner = 0x7f080141;

    public static final int topup_icon_dash = 0x7f080142;

    public static final int topup_img = 0x7f080143;

    public static final int transfer_icon_dash = 0x7f080144;

    public static final int tv_icon = 0x7f080145;

    public static final int two_image = 0x7f080146;

    public static final int water = 0x7f080147;

    public static final int withdrwal_icon = 0x7f080148;

    private drawable() {}
  }

  public static final class font {
    public static final int poppins = 0x7f090000;

    public static final int poppins_bold = 0x7f090001;

    public static final int poppins_medium = 0x7f090002;

    public static final int poppins_semibold = 0x7f090003;

    private font() {}
  }

  public static final class id {
    public static final int ac_msg = 0x7f0a000e;

    public static final int actionSearch = 0x7f0a0031;

    public static final int active_deposit = 0x7f0a0044;

    public static final int add_img = 0x7f0a0047;

    public static final int amount = 0x7f0a004c;

    public static final int amount_edtx = 0x7f0a004d;

    public static final int amt = 0x7f0a004e;

    public static final int amtTxt = 0x7f0a004f;

    public static final int appBar = 0x7f0a0052;

    public static final int available_bal = 0x7f0a005a;

    public static final int avilBal = 0x7f0a005b;

    public static final int btn_login = 0x7f0a0064;

    public static final int btn_pay = 0x7f0a0065;

    public static final int btn_recharge = 0x7f0a0066;

    public static final int btn_reset = 0x7f0a0067;

    public static final int btn_signup = 0x7f0a0068;

    public static final int cam_btn = 0x7f0a006a;

    public static final int card1 = 0x7f0a006c;

    public static final int checkbox = 0x7f0a0074;

    public static final int circleTypeSpin = 0x7f0a0077;

    public static final int circleTypeSpinn = 0x7f0a0078;

    public static final int congratulation_card = 0x7f0a0081;

    public static final int continue_btn = 0x7f0a0086;

    public static final int copy_img = 0x7f0a0088;

    public static final int date = 0x7f0a008f;

    public static final int dist = 0x7f0a00a2;

    public static final int drawBonus = 0x7f0a00a9;

    public static final int drawer_layout = 0x7f0a00aa;

    public static final int ed_Message = 0x7f0a00af;

    public static final int ed_address = 0x7f0a00b0;

    public static final int ed_amount = 0x7f0a00b1;

    public static final int ed_cCode = 0x7f0a00b2;

    public static final int ed_city = 0x7f0a00b3;

    public static final int ed_conf_pass = 0x7f0a00b4;

    public static final int ed_cur_pass = 0x7f0a00b5;

    public static final int ed_email = 0x7f0a00b6;

    public static final int ed_mobile = 0x7f0a00b7;

    public static final int ed_name = 0x7f0a00b8;

    public static final int ed_new_pass = 0x7f0a00b9;

    public static final int ed_pass = 0x7f0a00ba;

    public static final int ed_remark = 0x7f0a00bb;

    public static final int ed_sp_id = 0x7f0a00bc;

    public static final int ed_state = 0x7f0a00bd;

    public static final int ed_sub = 0x7f0a00be;

    public static final int ed_tConf_pass = 0x7f0a00bf;

    public static final int ed_tPass = 0x7f0a00c0;

    public static final int ed_trans = 0x7f0a00c1;

    public static final int ed_user = 0x7f0a00c2;

    public static final int edtx_cId = 0x7f0a00c4;

    public static final int edtx_pass = 0x7f0a00c5;

    public static final int edtx_user = 0x7f0a00c6;

    public static final int expList = 0x7f0a00ce;

    public static final int expandedListItem = 0x7f0a00d0;

    public static final int fgt_btn = 0x7f0a00d3;

    public static final int flContent = 0x7f0a00de;

    public static final int glPool = 0x7f0a00ea;

    public static final int id = 0x7f0a00f8;

    public static final int img = 0x7f0a00fd;

    public static final int img1 = 0x7f0a00fe;

    public static final int img3 = 0x7f0a00ff;

    public static final int img4 = 0x7f0a0100;

    public static final int img5 = 0x7f0a0101;

    public static final int img6 = 0x7f0a0102;

    public static final int img7 = 0x7f0a0103;

    public static final int img8 = 0x7f0a0104;

    public static final int img_cancel = 0x7f0a0105;

    public static final int img_delete = 0x7f0a0106;

    public static final int img_req = 0x7f0a0107;

    public static final int img_top_up = 0x7f0a0108;

    public static final int img_trans = 0x7f0a0109;

    public static final int img_withdraw = 0x7f0a010a;

    public static final int incomeRev = 0x7f0a010b;

    public static final int indicator = 0x7f0a010d;

    public static final int info_txt = 0x7f0a010f;

    public static final int join_date = 0x7f0a0114;

    public static final int last_withdraw = 0x7f0a0118;

    public static final int li1 = 0x7f0a011d;

    public static final int li2 = 0x7f0a011e;

    public static final int li3 = 0x7f0a011f;

    public static final int liTab = 0x7f0a0120;

    public static final int li_allpool = 0x7f0a0121;

    public static final int li_create = 0x7f0a0122;

    public static final int li_name = 0x7f0a0123;

    public static final int li_perform = 0x7f0a0124;

    public static final int li_pool = 0x7f0a0125;

    public static final int li_team = 0x7f0a0126;

    public static final int listTitle = 0x7f0a012b;

    public static final int login_btn = 0x7f0a012d;

    public static final int lost_deposit = 0x7f0a012e;

    public static final int lucky_bal = 0x7f0a012f;

    public static final int lucky_title = 0x7f0a0130;

    public static final int mail_spin = 0x7f0a0131;

    public static final int make_payment = 0x7f0a0132;

    public static final int marqueeText = 0x7f0a0134;

    public static final int message = 0x7f0a0149;

    public static final int mob = 0x7f0a014c;

    public static final int mobile = 0x7f0a014d;

    public static final int msg = 0x7f0a0155;

    public static final int myimage = 0x7f0a016e;

    public static final int name = 0x7f0a016f;

    public static final int notif = 0x7f0a017b;

    public static final int notificationRev = 0x7f0a017c;

    public static final int nvView = 0x7f0a0180;

    public static final int okBtn = 0x7f0a0182;

    public static final int operatorTypeSpin = 0x7f0a0184;

    public static final int opr = 0x7f0a0185;

    public static final int pBar3 = 0x7f0a0188;

    public static final int paid_date = 0x7f0a018a;

    public static final int pass = 0x7f0a0190;

    public static final int payment = 0x7f0a0194;

    public static final int pending_withdraw = 0x7f0a0196;

    public static final int perform_bal = 0x7f0a0198;

    public static final int planBtn = 0x7f0a019a;

    public static final int pool_bal = 0x7f0a019b;

    public static final int profile_image = 0x7f0a019f;

    public static final int radio = 0x7f0a01a3;

    public static final int radio1 = 0x7f0a01a4;

    public static final int rapid_bal = 0x7f0a01a5;

    public static final int rechargeRev = 0x7f0a01a7;

    public static final int redeem_bal = 0x7f0a01a9;

    public static final int reply = 0x7f0a01aa;

    public static final int rewardBonus = 0x7f0a01ae;

    public static final int reward_bal = 0x7f0a01af;

    public static final int rl1 = 0x7f0a01b5;

    public static final int rl2 = 0x7f0a01b6;

    public static final int royaltyBonus = 0x7f0a01b9;

    public static final int royalty_bal = 0x7f0a01ba;

    public static final int sendto = 0x7f0a01d2;

    public static final int share_img = 0x7f0a01d3;

    public static final int shimmer_view_container = 0x7f0a01d4;

    public static final int sign_up = 0x7f0a01d9;

    public static final int smartBonus = 0x7f0a01dd;

    public static final int smart_bal = 0x7f0a01de;

    public static final int sp_country = 0x7f0a01e3;

    public static final int sp_id = 0x7f0a01e4;

    public static final int sq_no = 0x7f0a01eb;

    public static final int status = 0x7f0a01f7;

    public static final int sub = 0x7f0a01fa;

    public static final int submit_btn = 0x7f0a01fd;

    public static final int sun_image = 0x7f0a01fe;

    public static final int superBonus = 0x7f0a01ff;

    public static final int super_bal = 0x7f0a0200;

    public static final int supportRev = 0x7f0a0201;

    public static final int team = 0x7f0a0210;

    public static final int teamBonus = 0x7f0a0211;

    public static final int team_bal = 0x7f0a0212;

    public static final int title = 0x7f0a0224;

    public static final int tkt = 0x7f0a0227;

    public static final int toolbar = 0x7f0a0229;

    public static final int topupBal = 0x7f0a022d;

    public static final int total_active_team = 0x7f0a022e;

    public static final int total_deposit = 0x7f0a022f;

    public static final int total_ref_active_id = 0x7f0a0230;

    public static final int total_ref_id = 0x7f0a0231;

    public static final int total_team = 0x7f0a0232;

    public static final int tpass = 0x7f0a0234;

    public static final int tranRev = 0x7f0a0235;

    public static final int transfer_point = 0x7f0a0236;

    public static final int txt1 = 0x7f0a023f;

    public static final int txt2 = 0x7f0a0240;

    public static final int txt3 = 0x7f0a0241;

    public static final int txtAmount = 0x7f0a0242;

    public static final int txtBlink = 0x7f0a0243;

    public static final int txtBlueDiamond = 0x7f0a0244;

    public static final int txtCompose = 0x7f0a0245;

    public static final int txtDiamond = 0x7f0a0246;

    public static final int txtEarning = 0x7f0a0247;

    public static final int txtError = 0x7f0a0248;

    public static final int txtError1 = 0x7f0a0249;

    public static final int txtGold = 0x7f0a024a;

    public static final int txtInbox = 0x7f0a024b;

    public static final int txtLink = 0x7f0a024c;

    public static final int txtMob = 0x7f0a024d;

    public static final int txtOutbox = 0x7f0a024e;

    public static final int txtPlatinum = 0x7f0a024f;

    public static final int txtSilver = 0x7f0a0250;

    public static final int txtTitl = 0x7f0a0251;

    public static final int txtTitle = 0x7f0a0252;

    public static final int txtUsd = 0x7f0a0253;

    public static final int txtUsdt = 0x7f0a0254;

    public static final int txtUser = 0x7f0a0255;

    public static final int txtWithdraw = 0x7f0a0256;

    public static final int txt_fund = 0x7f0a0257;

    public static final int txt_res = 0x7f0a0258;

    public static final int txt_user_id = 0x7f0a0259;

    public static final int txt_user_name = 0x7f0a025a;

    public static final int txtbal = 0x7f0a025b;

    public static final int txterror = 0x7f0a025c;

    public static final int txtid = 0x7f0a025d;

    public static final int txtstatus = 0x7f0a025e;

    public static final int uName = 0x7f0a025f;

    public static final int uid = 0x7f0a0260;

    public static final int update_btn = 0x7f0a0265;

    public static final int usdt = 0x7f0a0266;

    public static final int usdt_add = 0x7f0a0267;

    public static final int viewPager = 0x7f0a0269;

    public static final int xrc_to_bank = 0x7f0a0276;

    private id() {}
  }

  public static final class layout {
    public static final int about_crypto_activity = 0x7f0d001c;

    public static final int activity_main = 0x7f0d001d;

    public static final int all_pool_adapter = 0x7f0d001e;

    public static final int all_report_activity = 0x7f0d001f;

    public static final int buy_package_activity = 0x7f0d0020;

    public static final int change_password = 0x7f0d0021;

    public static final int crypto_lucky_draw = 0x7f0d0022;

    public static final int dashboard_adapter = 0x7f0d0024;

    public static final int dialogue_layout = 0x7f0d0034;

    public static final int electricity_recharge = 0x7f0d0036;

    public static final int forgot_password = 0x7f0d0037;

    public static final int fund_detail_report = 0x7f0d0038;

    public static final int fund_request_activity = 0x7f0d0039;

    public static final int fund_request_qr_transaction = 0x7f0d003a;

    public static final int fund_transfer_activity = 0x7f0d003b;

    public static final int fund_transfer_success_dialogue = 0x7f0d003c;

    public static final int global_pool_adapter = 0x7f0d003d;

    public static final int help_center_activity = 0x7f0d003e;

    public static final int home_activity = 0x7f0d003f;

    public static final int income_detail_activity = 0x7f0d0040;

    public static final int income_team_adapter = 0x7f0d0041;

    public static final int kyc_update = 0x7f0d0042;

    public static final int list_group = 0x7f0d0043;

    public static final int list_item = 0x7f0d0044;

    public static final int login_screen = 0x7f0d0045;

    public static final int mobile_recharge_activity = 0x7f0d0058;

    public static final int moble_recharge_adapter = 0x7f0d0059;

    public static final int nav_header = 0x7f0d0078;

    public static final int network_adapter = 0x7f0d0079;

    public static final int network_details = 0x7f0d007a;

    public static final int notification_activity = 0x7f0d007d;

    public static final int performance_adapter = 0x7f0d0082;

    public static final int profile_activity = 0x7f0d0083;

    public static final int racharge_wallet_transfer = 0x7f0d0084;

    public static final int recharge_success = 0x7f0d0085;

    public static final int registration_activity = 0x7f0d0086;

    public static final int registration_success_dialogue = 0x7f0d0087;

    public static final int shimmer_effect = 0x7f0d008c;

    public static final int simmer_item = 0x7f0d008d;

    public static final int slider_adapter = 0x7f0d008e;

    public static final int splash_screen = 0x7f0d0090;

    public static final int success_screen = 0x7f0d0092;

    public static final int support_adapter = 0x7f0d0093;

    public static final int toolbar = 0x7f0d0095;

    public static final int top_up_activity = 0x7f0d0096;

    public static final int transaction_adapter = 0x7f0d0097;

    public static final int transaction_details = 0x7f0d0098;

    public static final int upgrade_wallet_activity = 0x7f0d0099;

    public static final int utility_recharge_activity = 0x7f0d009a;

    public static final int withdraw_activity = 0x7f0d009b;

    public static final int withdraw_adapter = 0x7f0d009c;

    private layout() {}
  }

  public static final class menu {
    public static final int search_menu = 0x7f0f0000;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f100000;

    public static final int ic_launcher_foreground = 0x7f100001;

    public static final int ic_launcher_round = 0x7f100002;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 0x7f12001c;

    public static final int available_balance = 0x7f12001e;

    public static final int confirm_password = 0x7f120029;

    public static final int confirm_transaction_password = 0x7f12002a;

    public static final int create_new_account = 0x7f12002b;

    public static final int don_t_have_account = 0x7f12002c;

    public static final int forgot_your_password = 0x7f120032;

    public static final int i_agree_to = 0x7f120034;

    public static final int mobile_number = 0x7f120056;

    public static final int password = 0x7f12008f;

    public static final int request = 0x7f120095;

    public static final int sign_in = 0x7f120097;

    public static final int sign_up = 0x7f120098;

    public static final int sponsor_id = 0x7f120099;

    public static final int topup = 0x7f12009b;

    public static final int transaction_password = 0x7f12009c;

    public static final int transfer = 0x7f12009d;

    public static final int withdraw = 0x7f12009e;

    private string() {}
  }

  public static final class style {
    public static final int Circular = 0x7f130111;

    public static final int SplashTheme = 0x7f130171;

    public static final int Theme_CryptoScience = 0x7f1301fd;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f150000;

    public static final int data_extraction_rules = 0x7f150001;

    public static final int file_paths = 0x7f150002;

    private xml() {}
  }
}
