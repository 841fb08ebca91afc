package com.gardaza.lotterylist;

public final class R {
    public static final class attr {
        public static final int labels=0x7f010000;
    }
    public static final class color {
        public static final int Textblack=0x7f020000;
        public static final int alpha50=0x7f020001;
        public static final int black=0x7f020002;
        public static final int blue=0x7f020003;
        public static final int blue1=0x7f020004;
        public static final int dark_grey=0x7f020005;
        public static final int grey=0x7f020006;
        public static final int grey2=0x7f020007;
        public static final int light_blue=0x7f020008;
        public static final int myWhite=0x7f020009;
        public static final int no=0x7f02000a;
        public static final int orange=0x7f02000b;
        public static final int orange2=0x7f02000c;
        public static final int plan_button_1=0x7f02000d;
        public static final int poff=0x7f02000e;
        public static final int pon=0x7f02000f;
        public static final int tb_munion_item_force=0x7f020010;
        public static final int transparent=0x7f020011;
        public static final int white=0x7f020012;
        public static final int white1=0x7f020013;
        public static final int white2=0x7f020014;
        public static final int yes=0x7f020015;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f030000;
        public static final int activity_vertical_margin=0x7f030001;
        public static final int tab_btn_font_size=0x7f030002;
        public static final int tab_btn_padding=0x7f030003;
    }
    public static final class drawable {
        public static final int background=0x7f040000;
        public static final int ball=0x7f040001;
        public static final int ball2=0x7f040002;
        public static final int ball3=0x7f040003;
        public static final int ball_blue=0x7f040004;
        public static final int border=0x7f040005;
        public static final int bottomnew=0x7f040006;
        public static final int bottonselect=0x7f040007;
        public static final int btleft=0x7f040008;
        public static final int btn_bg=0x7f040009;
        public static final int btn_on=0x7f04000a;
        public static final int btright=0x7f04000b;
        public static final int button_bg=0x7f04000c;
        public static final int button_bg2=0x7f04000d;
        public static final int button_bg5=0x7f04000e;
        public static final int button_bg6=0x7f04000f;
        public static final int button_font_style=0x7f040010;
        public static final int button_style1=0x7f040011;
        public static final int button_style10=0x7f040012;
        public static final int button_style2=0x7f040013;
        public static final int button_style3=0x7f040014;
        public static final int button_style4=0x7f040015;
        public static final int button_style5=0x7f040016;
        public static final int button_style7=0x7f040017;
        public static final int button_style8=0x7f040018;
        public static final int cry=0x7f040019;
        public static final int et_bg=0x7f04001a;
        public static final int et_off=0x7f04001b;
        public static final int et_on=0x7f04001c;
        public static final int ic_launcher=0x7f04001d;
        public static final int icon_logo=0x7f04001e;
        public static final int j7=0x7f04001f;
        public static final int list_item_bg1=0x7f040020;
        public static final int list_item_bg2=0x7f040021;
        public static final int login_bg=0x7f040022;
        public static final int logo=0x7f040023;
        public static final int menu_button_bg=0x7f040024;
        public static final int menuselected=0x7f040025;
        public static final int menuunselected=0x7f040026;
        public static final int pwd_bg=0x7f040027;
        public static final int pwd_off=0x7f040028;
        public static final int pwd_on=0x7f040029;
        public static final int round_103=0x7f04002a;
        public static final int round_11=0x7f04002b;
        public static final int round_12=0x7f04002c;
        public static final int round_21=0x7f04002d;
        public static final int round_22=0x7f04002e;
        public static final int round_31=0x7f04002f;
        public static final int round_32=0x7f040030;
        public static final int round_41=0x7f040031;
        public static final int round_42=0x7f040032;
        public static final int round_53=0x7f040033;
        public static final int round_71=0x7f040034;
        public static final int round_72=0x7f040035;
        public static final int round_73=0x7f040036;
        public static final int round_81=0x7f040037;
        public static final int round_82=0x7f040038;
        public static final int round_select=0x7f040039;
        public static final int round_unselected=0x7f04003a;
        public static final int round_white=0x7f04003b;
        public static final int shape_without_left_right=0x7f04003c;
        public static final int sp=0x7f04003d;
        public static final int text=0x7f04003e;
        public static final int text2=0x7f04003f;
        public static final int text3=0x7f040040;
        public static final int textcolor=0x7f040041;
        public static final int topnew=0x7f040042;
        public static final int user_bg=0x7f040043;
        public static final int user_off=0x7f040044;
        public static final int user_on=0x7f040045;
        public static final int welcome_bg=0x7f040046;
        public static final int welcome_bg2=0x7f040047;
    }
    public static final class id {
        public static final int Menu_NoCt=0x7f050000;
        public static final int Menu_ShowGrid=0x7f050001;
        public static final int Menu_ShowMiss=0x7f050002;
        public static final int Menu_layoutType=0x7f050003;
        public static final int Menu_loayoutDirection=0x7f050004;
        public static final int Menu_lottoryType=0x7f050005;
        public static final int bt_forget=0x7f050006;
        public static final int bt_login=0x7f050007;
        public static final int bt_login1=0x7f050008;
        public static final int bt_login2=0x7f050009;
        public static final int bt_signup=0x7f05000a;
        public static final int btnLogin=0x7f05000b;
        public static final int btnRes=0x7f05000c;
        public static final int btnReset=0x7f05000d;
        public static final int buttom=0x7f05000e;
        public static final int button_signup1=0x7f05000f;
        public static final int button_signup2=0x7f050010;
        public static final int check_ignore=0x7f050011;
        public static final int code_input=0x7f050012;
        public static final int edit_01=0x7f050013;
        public static final int edit_02=0x7f050014;
        public static final int edit_03=0x7f050015;
        public static final int edit_04=0x7f050016;
        public static final int edit_05=0x7f050017;
        public static final int et_psw=0x7f050018;
        public static final int et_psw2=0x7f050019;
        public static final int et_uname=0x7f05001a;
        public static final int first_tag=0x7f05001b;
        public static final int fragmentContainer=0x7f05001c;
        public static final int get_code=0x7f05001d;
        public static final int head=0x7f05001e;
        public static final int layLogin=0x7f05001f;
        public static final int laySignup=0x7f050020;
        public static final int listview=0x7f050021;
        public static final int login=0x7f050022;
        public static final int lstItem=0x7f050023;
        public static final int rowBall=0x7f050024;
        public static final int second_tag=0x7f050025;
        public static final int t1=0x7f050026;
        public static final int t2=0x7f050027;
        public static final int text_info=0x7f050028;
        public static final int text_reload=0x7f050029;
        public static final int third_tag=0x7f05002a;
        public static final int time=0x7f05002b;
        public static final int time1=0x7f05002c;
        public static final int time2=0x7f05002d;
        public static final int txt1=0x7f05002e;
        public static final int txt2=0x7f05002f;
        public static final int txt3=0x7f050030;
        public static final int txt4=0x7f050031;
        public static final int txt5=0x7f050032;
        public static final int txt6=0x7f050033;
        public static final int txtHasRes=0x7f050034;
        public static final int txtIgNow=0x7f050035;
        public static final int txtLayout=0x7f050036;
        public static final int txtPhoneNum=0x7f050037;
        public static final int txtRoute=0x7f050038;
        public static final int txtShowGrid=0x7f050039;
        public static final int txtShowGrid1=0x7f05003a;
        public static final int txtShowMiss=0x7f05003b;
        public static final int txtStyle=0x7f05003c;
        public static final int txtTitle=0x7f05003d;
        public static final int txtUpdateNow=0x7f05003e;
        public static final int view=0x7f05003f;
        public static final int viewPager=0x7f050040;
        public static final int viewShow=0x7f050041;
        public static final int web_view=0x7f050042;
    }
    public static final class layout {
        public static final int activity_forget=0x7f060000;
        public static final int activity_forgetex=0x7f060001;
        public static final int activity_fragment=0x7f060002;
        public static final int activity_hascount=0x7f060003;
        public static final int activity_hascountex=0x7f060004;
        public static final int activity_login=0x7f060005;
        public static final int activity_loginex=0x7f060006;
        public static final int activity_signup=0x7f060007;
        public static final int activity_signupex=0x7f060008;
        public static final int activity_splash=0x7f060009;
        public static final int activity_splash2=0x7f06000a;
        public static final int activity_webview=0x7f06000b;
        public static final int chart_base=0x7f06000c;
        public static final int dialog_update=0x7f06000d;
        public static final int dialog_update_ex=0x7f06000e;
        public static final int fragment_user_signup=0x7f06000f;
        public static final int list_base_item=0x7f060010;
        public static final int newmenu=0x7f060011;
    }
    public static final class raw {
        public static final int alarm=0x7f070000;
        public static final int kaijiang=0x7f070001;
        public static final int location=0x7f070002;
        public static final int recv=0x7f070003;
        public static final int rotate=0x7f070004;
    }
    public static final class string {
        public static final int action_clear_db=0x7f080000;
        public static final int action_invite=0x7f080001;
        public static final int action_play_sound=0x7f080002;
        public static final int action_precious_help=0x7f080003;
        public static final int action_search=0x7f080004;
        public static final int action_settings=0x7f080005;
        public static final int action_show_db=0x7f080006;
        public static final int action_stop_sound=0x7f080007;
        public static final int action_test=0x7f080008;
        public static final int action_test2=0x7f080009;
        public static final int app_name=0x7f08000a;
        public static final int not_updated_yet=0x7f08000b;
        public static final int pull_to_refresh=0x7f08000c;
        public static final int refreshing=0x7f08000d;
        public static final int release_to_refresh=0x7f08000e;
        public static final int tab1_name=0x7f08000f;
        public static final int tab2_name=0x7f080010;
        public static final int tab3_name=0x7f080011;
        public static final int tab4_name=0x7f080012;
        public static final int tab5_name=0x7f080013;
        public static final int tb_munion_tip_download_prefix=0x7f080014;
        public static final int time_error=0x7f080015;
        public static final int updated_at=0x7f080016;
        public static final int updated_just_now=0x7f080017;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int Dialog_Fullscreen=0x7f090002;
        public static final int MY_DIALOG=0x7f090003;
        public static final int MyActionBarTabBarStyle=0x7f090004;
        public static final int MyActionBarTabTextStyle=0x7f090005;
        public static final int buttom_type=0x7f090006;
        public static final int buttom_type_white=0x7f090007;
        public static final int layoutView=0x7f090008;
        public static final int main_tab_bottom=0x7f090009;
        public static final int maxYiLou=0x7f09000a;
        public static final int maxYiLouWhite=0x7f09000b;
        public static final int menuLayout=0x7f09000c;
        public static final int menuLayoutType=0x7f09000d;
        public static final int menuTextStyle=0x7f09000e;
        public static final int miss_label=0x7f09000f;
        public static final int split_type_h=0x7f090010;
        public static final int split_type_h_white=0x7f090011;
        public static final int split_type_hx_base=0x7f090012;
        public static final int split_type_hx_base_white=0x7f090013;
        public static final int split_type_s=0x7f090014;
        public static final int split_type_s_white=0x7f090015;
        public static final int split_type_zx_base=0x7f090016;
        public static final int split_type_zx_base_white=0x7f090017;
        public static final int textViewWeight1=0x7f090018;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a NavigationBar.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #NavigationBar_labels com.gardaza.lotterylist:labels}</code></td><td></td></tr>
         * </table>
         * @see #NavigationBar_labels
         */
        public static final int[] NavigationBar={
            0x7f010000
        };
        /**
         * <p>This symbol is the offset where the {@link com.gardaza.lotterylist.R.attr#labels}
         * attribute's value can be found in the {@link #NavigationBar} array.
         *
         *
         * @attr name com.gardaza.lotterylist:labels
         */
        public static final int NavigationBar_labels=0;
    };
}
