package com.oblania.wisdom;

public final class R {
	public static final class attr {
	}

	public static final class style {
		public static final int dialog_more_style = 2131165185;
		public static final int match_share_dialog_tv = 2131165184;
		public static final int AlertDialog = 2131165189;
		public static final int AppBaseTheme = 2131165186;
		public static final int AppTheme = 2131165187;
		public static final int defaultTheme = 2131165188;
	}

	public static final class string {
		public static final int app_name = 2131099648;
		public static final int null_sdcrad = 2131099649;
		public static final int network_error = 2131099650;
		public static final int data_error = 2131099651;
		public static final int confirm_install_hint = 2131099652;
		public static final int confirm_install = 2131099653;
		public static final int check_sign_failed = 2131099654;
		public static final int remote_call_failed = 2131099655;
		public static final int confirm_title = 2131099656;
		public static final int ensure = 2131099657;
		public static final int content_description_icon = 2131099658;
		public static final int processing = 2131099659;
		public static final int download = 2131099660;
		public static final int download_fail = 2131099661;
		public static final int cancel_install_msp = 2131099662;
		public static final int cancel_install_alipay = 2131099663;
		public static final int redo = 2131099664;
		public static final int install_msp = 2131099665;
		public static final int install_alipay = 2131099666;
		public static final int cancel = 2131099667;
		public static final int refresh = 2131099668;
	}

	public static final class layout {
		public static final int alipay = 2130903040;
		public static final int alipay_title = 2130903041;
		public static final int already_download_fragment = 2130903042;
		public static final int dialog_alert = 2130903043;
		public static final int downloading_fragment = 2130903044;
		public static final int downloading_list_item = 2130903045;
		public static final int head_view = 2130903046;
		public static final int load_activity = 2130903047;
		public static final int offline_download_activity = 2130903048;
		public static final int select_camera_dialog1 = 2130903049;
		public static final int web_activity = 2130903050;
	}

	public static final class id {
		public static final int aa = 2131230740;
		public static final int album = 2131230759;
		public static final int already_download_fragment_listView = 2131230724;
		public static final int back = 2131230760;
		public static final int bb = 2131230741;
		public static final int btn_refresh = 2131230723;
		public static final int camera = 2131230758;
		public static final int dialog_button_group = 2131230729;
		public static final int dialog_content_view = 2131230728;
		public static final int dialog_divider = 2131230726;
		public static final int dialog_message = 2131230727;
		public static final int dialog_split_v = 2131230731;
		public static final int dialog_title = 2131230725;
		public static final int downloading_fragment_listView = 2131230733;
		public static final int downloading_list_item_bar = 2131230744;
		public static final int downloading_list_item_cancel = 2131230738;
		public static final int downloading_list_item_img = 2131230735;
		public static final int downloading_list_item_linear = 2131230736;
		public static final int downloading_list_item_rela = 2131230734;
		public static final int downloading_list_item_size = 2131230742;
		public static final int downloading_list_item_speed = 2131230743;
		public static final int downloading_list_item_stop = 2131230739;
		public static final int downloading_list_item_title = 2131230737;
		public static final int AlipayTitle = 2131230722;
		public static final int head_left = 2131230745;
		public static final int head_right = 2131230747;
		public static final int head_right_text = 2131230748;
		public static final int head_title = 2131230746;
		public static final int left_button = 2131230730;
		public static final int linearLayout = 2131230757;
		public static final int mainView = 2131230720;
		public static final int load_activity_img = 2131230749;
		public static final int offline_download_activity_frag = 2131230756;
		public static final int offline_download_activity_line1 = 2131230752;
		public static final int offline_download_activity_line2 = 2131230755;
		public static final int offline_download_activity_rela1 = 2131230750;
		public static final int offline_download_activity_rela2 = 2131230753;
		public static final int offline_download_activity_text1 = 2131230751;
		public static final int offline_download_activity_text2 = 2131230754;
		public static final int progress_linear = 2131230762;
		public static final int right_button = 2131230732;
		public static final int web_activity_btn = 2131230763;
		public static final int web_activity_webView = 2131230761;
		public static final int webView = 2131230721;
	}

	public static final class drawable {
		public static final int arrow = 2130837504;
		public static final int arrow1 = 2130837505;
		public static final int back_img = 2130837506;
		public static final int buttom = 2130837507;
		public static final int cancel = 2130837508;
		public static final int dan = 2130837509;
		public static final int dash_line = 2130837510;
		public static final int default_img = 2130837511;
		public static final int dialog_bg = 2130837512;
		public static final int dialog_bg_click = 2130837513;
		public static final int dialog_bg_normal = 2130837514;
		public static final int dialog_bt = 2130837515;
		public static final int dialog_button_colorlist = 2130837516;
		public static final int dialog_button_submit = 2130837517;
		public static final int dialog_cut_line = 2130837518;
		public static final int dialog_split_h = 2130837519;
		public static final int dialog_split_v = 2130837520;
		public static final int dialog_text_bg = 2130837521;
		public static final int ic_launcher = 2130837522;
		public static final int icon = 2130837523;
		public static final int listview_selector = 2130837524;
		public static final int load = 2130837525;
		public static final int loca1 = 2130837526;
		public static final int loca2 = 2130837527;
		public static final int loginout_back_shape = 2130837528;
		public static final int pay_bg = 2130837529;
		public static final int person = 2130837530;
		public static final int popup_bg = 2130837531;
		public static final int record = 2130837532;
		public static final int refresh = 2130837533;
		public static final int refresh_button = 2130837534;
		public static final int refresh_push = 2130837535;
		public static final int sofa_seekbar = 2130837536;
		public static final int start = 2130837537;
		public static final int stop = 2130837538;
		public static final int time = 2130837539;
		public static final int title = 2130837540;
		public static final int title1 = 2130837541;
		public static final int title_background = 2130837542;
	}

	public static final class color {
		public static final int blue = 2131034115;
		public static final int gray = 2131034112;
		public static final int gray1 = 2131034116;
		public static final int gray2 = 2131034117;
		public static final int gray_888888 = 2131034114;
		public static final int white = 2131034113;
	}

	public static final class anim {
		public static final int dialog_enter = 2130968576;
		public static final int dialog_exit = 2130968577;
	}
}
