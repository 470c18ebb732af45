package com.lordatro;

public final class R {
    public static final class array {
        public static final int icons=0x7f070001;
        public static final int namemuneright=0x7f070000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int backtextview=0x7f060002;
        public static final int black=0x7f060000;
        public static final int white=0x7f060001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int acebook=0x7f020000;
        public static final int backall=0x7f020001;
        public static final int backbtn=0x7f020002;
        public static final int backcat=0x7f020003;
        public static final int backicon=0x7f020004;
        public static final int backindex=0x7f020005;
        public static final int backlistl=0x7f020006;
        public static final int backlistlo=0x7f020007;
        public static final int backplay=0x7f020008;
        public static final int backtitle=0x7f020009;
        public static final int btn_backlistl=0x7f02000a;
        public static final int btn_cat1=0x7f02000b;
        public static final int btn_cat2=0x7f02000c;
        public static final int btn_cat3=0x7f02000d;
        public static final int btn_cat4=0x7f02000e;
        public static final int btn_cat5=0x7f02000f;
        public static final int btn_ic_drawer=0x7f020010;
        public static final int carsound=0x7f020011;
        public static final int cat1=0x7f020012;
        public static final int cat1o=0x7f020013;
        public static final int cat2=0x7f020014;
        public static final int cat2o=0x7f020015;
        public static final int cat3=0x7f020016;
        public static final int cat3o=0x7f020017;
        public static final int cat4=0x7f020018;
        public static final int cat45o=0x7f020019;
        public static final int cat4o=0x7f02001a;
        public static final int cat5=0x7f02001b;
        public static final int cat5o=0x7f02001c;
        public static final int catartical=0x7f02001d;
        public static final int catbook=0x7f02001e;
        public static final int catmsgs=0x7f02001f;
        public static final int download=0x7f020020;
        public static final int dummy_album_art=0x7f020021;
        public static final int file=0x7f020022;
        public static final int foveok=0x7f020023;
        public static final int foveoof=0x7f020024;
        public static final int ic_action_search=0x7f020025;
        public static final int ic_drawer=0x7f020026;
        public static final int ic_drawero=0x7f020027;
        public static final int ic_launcher=0x7f020028;
        public static final int ic_media_ff=0x7f020029;
        public static final int ic_media_pause=0x7f02002a;
        public static final int ic_media_play=0x7f02002b;
        public static final int ic_media_rew=0x7f02002c;
        public static final int ic_stat_playing=0x7f02002d;
        public static final int icon=0x7f02002e;
        public static final int icon_cont_menu=0x7f02002f;
        public static final int icon_email_menu=0x7f020030;
        public static final int icon_fov_menu=0x7f020031;
        public static final int icon_guest_menu=0x7f020032;
        public static final int icon_index_menu=0x7f020033;
        public static final int icon_info_menu=0x7f020034;
        public static final int icon_new_menu=0x7f020035;
        public static final int icon_search_menu=0x7f020036;
        public static final int icon_share_menu=0x7f020037;
        public static final int icon_sound2_menu=0x7f020038;
        public static final int icon_sound_menu=0x7f020039;
        public static final int icon_star_menu=0x7f02003a;
        public static final int icon_url_menu=0x7f02003b;
        public static final int icon_user_menu=0x7f02003c;
        public static final int icon_write_menu=0x7f02003d;
        public static final int inst=0x7f02003e;
        public static final int listview_border=0x7f02003f;
        public static final int logocat=0x7f020040;
        public static final int logoindex=0x7f020041;
        public static final int nine_android_net=0x7f020042;
        public static final int panel_shape=0x7f020043;
        public static final int play=0x7f020044;
        public static final int puses=0x7f020045;
        public static final int shadow=0x7f020046;
        public static final int shape=0x7f020047;
        public static final int share=0x7f020048;
        public static final int stop=0x7f020049;
        public static final int textlines=0x7f02004a;
        public static final int textliness=0x7f02004b;
        public static final int witter=0x7f02004c;
        public static final int yube=0x7f02004d;
    }
    public static final class id {
        public static final int ImageButton01=0x7f0b000e;
        public static final int LinearLayout=0x7f0b0032;
        public static final int LinearLayout01=0x7f0b0005;
        public static final int LinearLayout02=0x7f0b0009;
        public static final int LinearLayout03=0x7f0b000f;
        public static final int action_settings=0x7f0b0035;
        public static final int backbtn=0x7f0b0026;
        public static final int btn_backward=0x7f0b002d;
        public static final int btn_forward=0x7f0b002f;
        public static final int btn_play=0x7f0b002e;
        public static final int btncontact=0x7f0b001e;
        public static final int btnface=0x7f0b0011;
        public static final int btninst=0x7f0b0012;
        public static final int btnsearch=0x7f0b0024;
        public static final int btntwi=0x7f0b0010;
        public static final int cat_name=0x7f0b0016;
        public static final int catid=0x7f0b0019;
        public static final int catid1=0x7f0b000b;
        public static final int catid2=0x7f0b000d;
        public static final int catid3=0x7f0b000a;
        public static final int checkBox1=0x7f0b001a;
        public static final int commmsg=0x7f0b0003;
        public static final int current_time_txt=0x7f0b002a;
        public static final int download=0x7f0b0029;
        public static final int emailmsg=0x7f0b0002;
        public static final int image=0x7f0b0017;
        public static final int imageButton1=0x7f0b0007;
        public static final int imageView1=0x7f0b0006;
        public static final int img=0x7f0b0034;
        public static final int layout_root=0x7f0b0000;
        public static final int linearLayout2=0x7f0b000c;
        public static final int linearLayout3=0x7f0b0008;
        public static final int linearLayout5=0x7f0b0004;
        public static final int listView1=0x7f0b0015;
        public static final int listmenu=0x7f0b0031;
        public static final int namecat=0x7f0b0014;
        public static final int namemsg=0x7f0b0001;
        public static final int namepage=0x7f0b0027;
        public static final int pass=0x7f0b0023;
        public static final int pb_splash=0x7f0b0020;
        public static final int progressBar1=0x7f0b0021;
        public static final int rddd=0x7f0b001f;
        public static final int scrollView1=0x7f0b001c;
        public static final int search=0x7f0b0022;
        public static final int share=0x7f0b0028;
        public static final int song_playing_progressbar=0x7f0b002b;
        public static final int textView1=0x7f0b001b;
        public static final int textView2=0x7f0b0025;
        public static final int title=0x7f0b0018;
        public static final int titlemsg=0x7f0b001d;
        public static final int total_time_txt=0x7f0b002c;
        public static final int txt=0x7f0b0033;
        public static final int vview=0x7f0b0030;
        public static final int youbtn=0x7f0b0013;
    }
    public static final class integer {
        public static final int numercont=0x7f080003;
        public static final int numerfov=0x7f080001;
        public static final int numerguest=0x7f080000;
        public static final int numersearch=0x7f080002;
        public static final int numershare=0x7f080006;
        public static final int numerurl=0x7f080004;
        public static final int numeruser=0x7f080005;
    }
    public static final class layout {
        public static final int addguest=0x7f030000;
        public static final int cat=0x7f030001;
        public static final int cat_all=0x7f030002;
        public static final int cat_image_item=0x7f030003;
        public static final int cat_noimage_item=0x7f030004;
        public static final int cat_noimage_item2=0x7f030005;
        public static final int cat_noimage_itemch=0x7f030006;
        public static final int contact=0x7f030007;
        public static final int guestbook=0x7f030008;
        public static final int guestitem=0x7f030009;
        public static final int index=0x7f03000a;
        public static final int listfooter=0x7f03000b;
        public static final int login=0x7f03000c;
        public static final int page_info=0x7f03000d;
        public static final int play_all=0x7f03000e;
        public static final int play_all_fov=0x7f03000f;
        public static final int play_artical=0x7f030010;
        public static final int play_book=0x7f030011;
        public static final int play_image=0x7f030012;
        public static final int play_sound=0x7f030013;
        public static final int play_video=0x7f030014;
        public static final int plays_item_image=0x7f030015;
        public static final int plays_item_noimage=0x7f030016;
        public static final int plays_noimage=0x7f030017;
        public static final int right_menu=0x7f030018;
        public static final int right_menu_item=0x7f030019;
        public static final int search=0x7f03001a;
    }
    public static final class menu {
        public static final int mktba_gold=0x7f0a0000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int playsound=0x7f050003;
        public static final int shareapp=0x7f050002;
        public static final int urlshareapp=0x7f050004;
        public static final int urlsite=0x7f050001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
}
