package com.zalvazo.util.holibiblekjv;

public final class R {

    public static final class anim {
        public static final int degree_turn = 2130771968;
        public static final int fadein = 2130771969;
        public static final int fadeout = 2130771970;
        public static final int fadeout_upout = 2130771971;
        public static final int hold = 2130771972;
        public static final int intro_ani = 2130771973;
        public static final int mms_tool_down = 2130771974;
        public static final int mms_tool_up = 2130771975;
        public static final int nextcard = 2130771976;
        public static final int numfade = 2130771977;
        public static final int numfadein = 2130771978;
        public static final int scalein = 2130771979;
        public static final int scaleinrow = 2130771980;
        public static final int scaleout = 2130771981;
        public static final int slide_down_in = 2130771982;
        public static final int slide_down_out = 2130771983;
        public static final int slide_left_in = 2130771984;
        public static final int slide_left_out = 2130771985;
        public static final int slide_right_in = 2130771986;
        public static final int slide_right_out = 2130771987;
        public static final int slide_up_in = 2130771988;
        public static final int slide_up_out = 2130771989;
        public static final int zoom_enter = 2130771990;
        public static final int zoom_exit = 2130771991;
    }

    public static final class array {
        public static final int bible_array = 2130837504;
    }

    public static final class attr {
        public static final int adSize = 2130903040;
        public static final int adSizes = 2130903041;
        public static final int adUnitId = 2130903042;
    }

    public static final class drawable {
        public static final int bg_ad_banner = 2130968576;
        public static final int bg_main_book = 2130968577;
        public static final int bg_main_titletet = 2130968578;
        public static final int bg_main_titletet_center = 2130968579;
        public static final int bg_popup_center = 2130968580;
        public static final int bg_popup_top = 2130968581;
        public static final int btn_b = 2130968582;
        public static final int btn_b_press = 2130968583;
        public static final int btn_bonustab_selector = 2130968584;
        public static final int btn_bookmark_selector = 2130968585;
        public static final int btn_checkbox = 2130968586;
        public static final int btn_checkbox_press = 2130968587;
        public static final int btn_delete_selector = 2130968588;
        public static final int btn_last_selector = 2130968589;
        public static final int btn_main = 2130968590;
        public static final int btn_main_press = 2130968591;
        public static final int btn_mainmenu_selector = 2130968592;
        public static final int btn_ok_selector = 2130968593;
        public static final int btn_page_next = 2130968594;
        public static final int btn_page_next_press = 2130968595;
        public static final int btn_page_next_selector = 2130968596;
        public static final int btn_page_previous = 2130968597;
        public static final int btn_page_previous_press = 2130968598;
        public static final int btn_page_previous_selector = 2130968599;
        public static final int btn_popup_selector = 2130968600;
        public static final int btn_search = 2130968601;
        public static final int btn_search_press = 2130968602;
        public static final int btn_search_selector = 2130968603;
        public static final int btn_setting_selector = 2130968604;
        public static final int btn_star_selector = 2130968605;
        public static final int btn_tabmenu = 2130968606;
        public static final int btn_tabmenu_active = 2130968607;
        public static final int btn_tabmenu_selector = 2130968608;
        public static final int btn_text_scale = 2130968609;
        public static final int btn_text_scale_press = 2130968610;
        public static final int btn_textscale_down = 2130968611;
        public static final int btn_textscale_down_press = 2130968612;
        public static final int btn_textscale_down_selector = 2130968613;
        public static final int btn_textscale_selector = 2130968614;
        public static final int btn_textscale_up = 2130968615;
        public static final int btn_textscale_up_press = 2130968616;
        public static final int btn_textscale_up_selector = 2130968617;
        public static final int btn_top_book = 2130968618;
        public static final int btn_top_book_press = 2130968619;
        public static final int btn_top_check = 2130968620;
        public static final int btn_top_check_press = 2130968621;
        public static final int btn_top_del = 2130968622;
        public static final int btn_top_del_press = 2130968623;
        public static final int btn_top_set = 2130968624;
        public static final int btn_top_set_press = 2130968625;
        public static final int btn_top_star = 2130968626;
        public static final int btn_top_star_press = 2130968627;
        public static final int ic_launcher = 2130968628;
        public static final int icon_kjv_96 = 2130968629;
        public static final int ima_main_bottom = 2130968630;
        public static final int ima_main_top = 2130968631;
        public static final int img_book_list = 2130968632;
        public static final int img_book_list_press = 2130968633;
        public static final int img_txt_bible_new = 2130968634;
        public static final int img_txt_bible_old = 2130968635;
        public static final int list_bg_01 = 2130968636;
        public static final int list_bg_02 = 2130968637;
        public static final int list_row_selector = 2130968638;
        public static final int main_bg = 2130968639;
        public static final int pagebox_bg = 2130968640;
        public static final int searchbox_bg = 2130968641;
        public static final int titlebar_bg = 2130968642;
        public static final int translucent_background = 2130968643;
        public static final int transparent_background = 2130968644;
    }

    public static final class id {
        public static final int btn_bible_tab1 = 2131034112;
        public static final int btn_bible_tab2 = 2131034113;
        public static final int btn_bible_tab3 = 2131034114;
        public static final int btn_bible_tab4 = 2131034115;
        public static final int btn_bible_tab5 = 2131034116;
        public static final int btn_bible_tab6 = 2131034117;
        public static final int btn_check_box = 2131034118;
        public static final int btn_delete = 2131034119;
        public static final int btn_favorite = 2131034120;
        public static final int btn_keyboarddown = 2131034121;
        public static final int btn_main1 = 2131034122;
        public static final int btn_main2 = 2131034123;
        public static final int btn_main_bookmark = 2131034124;
        public static final int btn_main_theme = 2131034125;
        public static final int btn_page_next = 2131034126;
        public static final int btn_page_next2 = 2131034127;
        public static final int btn_page_previous = 2131034128;
        public static final int btn_page_previous2 = 2131034129;
        public static final int btn_popup_cancel = 2131034130;
        public static final int btn_popup_ok = 2131034131;
        public static final int btn_star = 2131034132;
        public static final int btn_textchange = 2131034133;
        public static final int btn_textdown = 2131034134;
        public static final int btn_textup = 2131034135;
        public static final int cb_dontshow = 2131034136;
        public static final int et_search = 2131034137;
        public static final int fl_click = 2131034138;
        public static final int gv_jang_list = 2131034139;
        public static final int imageView2 = 2131034140;
        public static final int ll_banner = 2131034141;
        public static final int ll_mediumview = 2131034142;
        public static final int ll_parent = 2131034143;
        public static final int ll_player = 2131034144;
        public static final int ll_textsize = 2131034145;
        public static final int lv_bible_list = 2131034146;
        public static final int lv_bonus_list = 2131034147;
        public static final int lv_main = 2131034148;
        public static final int sv_scroll = 2131034149;
        public static final int textView1 = 2131034150;
        public static final int tv_bible_title = 2131034151;
        public static final int tv_bibleview_text = 2131034152;
        public static final int tv_content_saying = 2131034153;
        public static final int tv_currentpage = 2131034154;
        public static final int tv_last_go = 2131034155;
        public static final int tv_list_textview = 2131034156;
        public static final int btn_main_song = 2131034157;
        public static final int btn_main_bonus = 2131034158;
        public static final int btn_main_kyodok = 2131034159;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131099648;
    }

    public static final class layout {
        public static final int activity_main = 2131165184;
        public static final int adview_layout = 2131165185;
        public static final int item_biblelist_row = 2131165186;
        public static final int item_bookmark_row = 2131165187;
        public static final int item_janglist_row = 2131165188;
        public static final int layout_activity_adview = 2131165189;
        public static final int layout_activity_biblelist = 2131165190;
        public static final int layout_activity_bibleview = 2131165191;
        public static final int layout_activity_bibleview_list = 2131165192;
        public static final int layout_activity_bonuslist = 2131165193;
        public static final int layout_activity_bonusview = 2131165194;
        public static final int layout_activity_bookmark = 2131165195;
        public static final int layout_activity_kyodoklist = 2131165196;
        public static final int layout_activity_songlist = 2131165197;
        public static final int layout_activity_songlist_favorite = 2131165198;
        public static final int layout_popup_delete = 2131165199;
        public static final int layout_row_copy = 2131165200;
        public static final int layout_row_more = 2131165201;
        public static final int layout_view_dontshow = 2131165202;
    }

    public static final class string {
        public static final int app_name = 2131230720;
        public static final int common_google_play_services_unknown_issue = 2131230721;
        public static final int hello_world = 2131230722;
        public static final int menu_settings = 2131230723;
        public static final int s1 = 2131230724;
        public static final int s2 = 2131230725;
        public static final int s3 = 2131230726;
        public static final int s4 = 2131230727;
        public static final int s5 = 2131230728;
        public static final int s6 = 2131230729;
        public static final int str_bible_gido_title = 2131230730;
        public static final int str_bible_list_tab1 = 2131230731;
        public static final int str_bible_list_tab2 = 2131230732;
        public static final int str_bible_list_title = 2131230733;
        public static final int str_bonus_list_title = 2131230734;
        public static final int str_bonus_view_title1 = 2131230735;
        public static final int str_bonus_view_title2 = 2131230736;
        public static final int str_bonus_view_title3 = 2131230737;
        public static final int str_bookmark_add = 2131230738;
        public static final int str_bookmark_title = 2131230739;
        public static final int str_copy_msg = 2131230740;
        public static final int str_popup_menu1 = 2131230741;
        public static final int str_popup_menu2 = 2131230742;
        public static final int str_popup_menu3 = 2131230743;
        public static final int str_popup_menu4 = 2131230744;
        public static final int str_song_title = 2131230745;
        public static final int str_theme_sel1 = 2131230746;
        public static final int str_theme_sel2 = 2131230747;
        public static final int str_theme_title = 2131230748;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int Dialog = 2131296258;
        public static final int Theme_IAPTheme = 2131296259;
        public static final int Theme_Translucent = 2131296260;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130903040, 2130903041, 2130903042};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
    }
}
