package com.cylafen.enja;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int color_black=0x7f040010;
        public static final int color_dark_red=0x7f040014;
        public static final int color_footer=0x7f040012;
        public static final int color_grey=0x7f040011;
        public static final int color_header_bg=0x7f04000e;
        public static final int color_light_red=0x7f040013;
        public static final int color_white=0x7f04000f;
        public static final int error=0x7f040001;
        public static final int link=0x7f040004;
        public static final int message=0x7f040002;
        public static final int normal=0x7f040000;
        public static final int primary_label_color=0x7f040008;
        public static final int red=0x7f040005;
        public static final int s2s_blue=0x7f040006;
        public static final int s2s_green=0x7f040007;
        public static final int secondary_label_color=0x7f040009;
        public static final int secondary_text_color=0x7f04000b;
        public static final int tertiary_label_color=0x7f04000a;
        public static final int tertiary_text_color=0x7f04000c;
        public static final int translate_promotion_color=0x7f04000d;
        public static final int unimportant_link=0x7f040003;
    }
    public static final class dimen {
        public static final int input_clear_top_margin=0x7f050003;
        public static final int input_search_button_height=0x7f050004;
        public static final int s2s_list_top_padding=0x7f050001;
        public static final int suggest_item_height=0x7f050000;
        public static final int translate_title_height=0x7f050002;
    }
    public static final class drawable {
        public static final int back_btn=0x7f020000;
        public static final int back_btn_normal=0x7f020001;
        public static final int back_btn_selected=0x7f020002;
        public static final int bg_input_panel=0x7f020003;
        public static final int btn_clear=0x7f020004;
        public static final int btn_keyboard=0x7f020005;
        public static final int btn_star=0x7f020006;
        public static final int button_shape=0x7f020007;
        public static final int edit_text_shape=0x7f020008;
        public static final int flag_from=0x7f020009;
        public static final int flag_to=0x7f02000a;
        public static final int footer_bg=0x7f02000b;
        public static final int header_bg=0x7f02000c;
        public static final int ic_btn_swap_focused=0x7f02000d;
        public static final int ic_btn_swap_normal=0x7f02000e;
        public static final int ic_btn_swap_pressed=0x7f02000f;
        public static final int ic_clear_focused=0x7f020010;
        public static final int ic_clear_normal=0x7f020011;
        public static final int ic_clear_pressed=0x7f020012;
        public static final int ic_listen_normal=0x7f020013;
        public static final int ic_listen_pressed=0x7f020014;
        public static final int ic_micbox_focused=0x7f020015;
        public static final int ic_staractive_normal=0x7f020016;
        public static final int ic_starinactive_normal=0x7f020017;
        public static final int ic_tab_browser_bookmark_selected=0x7f020018;
        public static final int ic_tab_browser_bookmark_unselected=0x7f020019;
        public static final int icon=0x7f02001a;
        public static final int icon1x=0x7f02001b;
        public static final int icon2x=0x7f02001c;
        public static final int icon3x=0x7f02001d;
        public static final int icons1=0x7f02001e;
        public static final int icons1_selected=0x7f02001f;
        public static final int icons2=0x7f020020;
        public static final int icons2_selected=0x7f020021;
        public static final int icons3=0x7f020022;
        public static final int icons3_selected=0x7f020023;
        public static final int im_button=0x7f020024;
        public static final int im_button2=0x7f020025;
        public static final int im_button3=0x7f020026;
        public static final int japan_button=0x7f020027;
        public static final int layout_border=0x7f020028;
        public static final int main_bg=0x7f020029;
        public static final int round_arrow_left=0x7f02002a;
        public static final int round_arrow_right=0x7f02002b;
        public static final int search_bg=0x7f02002c;
        public static final int search_btn=0x7f02002d;
        public static final int search_btn_click=0x7f02002e;
        public static final int search_btn_normal=0x7f02002f;
        public static final int sound=0x7f020030;
        public static final int sound_btn=0x7f020031;
        public static final int text=0x7f020032;
        public static final int top_nav_bg=0x7f020033;
        public static final int tts_speak=0x7f020034;
        public static final int wrapper_bg=0x7f020035;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f090023;
        public static final int OfferProgressBar=0x7f090026;
        public static final int RelativeLayout01=0x7f090024;
        public static final int adLayout=0x7f090007;
        public static final int adView=0x7f09000f;
        public static final int btnBack=0x7f090009;
        public static final int btnBackGround=0x7f090017;
        public static final int btnExample=0x7f090032;
        public static final int btnKeyboard=0x7f090019;
        public static final int btnNext=0x7f09002b;
        public static final int btnPrev=0x7f090029;
        public static final int btn_clear_input=0x7f09001a;
        public static final int btn_dict_tts_speak=0x7f090006;
        public static final int btn_star=0x7f090033;
        public static final int btn_translate_tts_speak=0x7f090036;
        public static final int button_swap=0x7f090018;
        public static final int button_translate=0x7f09001b;
        public static final int clear_history=0x7f09003a;
        public static final int dict_tts_loading=0x7f090005;
        public static final int dict_word=0x7f090002;
        public static final int empty=0x7f090011;
        public static final int empty2=0x7f09000b;
        public static final int footFav=0x7f09000d;
        public static final int footSearch=0x7f09000c;
        public static final int footSetting=0x7f09000e;
        public static final int frame_dict_tts_speak=0x7f090004;
        public static final int frame_translate_tts_speak=0x7f090034;
        public static final int frmJapanIM=0x7f09001c;
        public static final int frmJapanIM2=0x7f09001f;
        public static final int from=0x7f090012;
        public static final int header=0x7f090008;
        public static final int imLinearLayout1=0x7f09001d;
        public static final int imLinearLayout2=0x7f09001e;
        public static final int imLinearLayout3=0x7f090020;
        public static final int imLinearLayout4=0x7f090021;
        public static final int input=0x7f090013;
        public static final int languages=0x7f090016;
        public static final int layoutExample=0x7f090028;
        public static final int layoutStar=0x7f090031;
        public static final int lvFav=0x7f09000a;
        public static final int lvHistory=0x7f090010;
        public static final int menu_group_layers=0x7f090038;
        public static final int most_recent=0x7f090039;
        public static final int offersWebView=0x7f090025;
        public static final int output=0x7f090015;
        public static final int panel_dict=0x7f090001;
        public static final int progress_bar=0x7f090022;
        public static final int scroll_view=0x7f090027;
        public static final int sort=0x7f090037;
        public static final int textView1=0x7f090000;
        public static final int text_detected_language=0x7f09002d;
        public static final int text_dict=0x7f090003;
        public static final int text_to=0x7f09002e;
        public static final int text_translation_alpha=0x7f090030;
        public static final int to=0x7f090014;
        public static final int translate_tts_loading=0x7f090035;
        public static final int translit_word=0x7f09002f;
        public static final int tvExample=0x7f09002c;
        public static final int tvPageNo=0x7f09002a;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int dictionary_panel=0x7f030001;
        public static final int fav_activity=0x7f030002;
        public static final int footer=0x7f030003;
        public static final int history_activity=0x7f030004;
        public static final int history_record=0x7f030005;
        public static final int language_dialog=0x7f030006;
        public static final int language_entry=0x7f030007;
        public static final int layout_border=0x7f030008;
        public static final int main=0x7f030009;
        public static final int offers_web_view=0x7f03000a;
        public static final int output_panel=0x7f03000b;
        public static final int translate_activity=0x7f03000c;
        public static final int translate_footer=0x7f03000d;
        public static final int translation_panel=0x7f03000e;
    }
    public static final class menu {
        public static final int history_activity_menu=0x7f080000;
    }
    public static final class string {
        public static final int Backspace=0x7f06001e;
        public static final int about=0x7f06000a;
        public static final int about_title=0x7f06000b;
        public static final int about_txt=0x7f06001d;
        public static final int app_name=0x7f060000;
        public static final int button_swap=0x7f060004;
        public static final int button_translate=0x7f060003;
        public static final int clear_history=0x7f060011;
        public static final int empty=0x7f06001c;
        public static final int error=0x7f060005;
        public static final int example_error=0x7f06001f;
        public static final int found_translation=0x7f060007;
        public static final int label_dictionary=0x7f060010;
        public static final int languages=0x7f060019;
        public static final int languages_swapped=0x7f06000f;
        public static final int most_recent=0x7f060018;
        public static final int no=0x7f060016;
        public static final int no_fav_record=0x7f060013;
        public static final int no_result=0x7f060012;
        public static final int random_word=0x7f06000e;
        public static final int remove=0x7f060015;
        public static final int removeconfirm=0x7f060014;
        public static final int retrieving_translation=0x7f060006;
        public static final int show_history=0x7f060008;
        public static final int sort=0x7f060009;
        public static final int text_to_translate=0x7f060001;
        public static final int translate_activity=0x7f060002;
        public static final int translate_from=0x7f06001a;
        public static final int translate_to=0x7f06001b;
        public static final int translation=0x7f06000c;
        public static final int translation_failed=0x7f06000d;
        public static final int yes=0x7f060017;
    }
    public static final class style {
        public static final int footerButton=0x7f070001;
        public static final int result_label=0x7f070000;
    }
}
