package com.torlarix;

public final class R {
    public static final class array {
        public static final int digits_colors=0x7f090000;
        public static final int digits_colors_values=0x7f090001;
        public static final int hafta_kisa=0x7f090002;
    }
    public static final class attr {
        public static final int current=0x7f010028;
        public static final int rangeStart=0x7f010025;
        public static final int rangeEnd=0x7f010026;
        public static final int speed=0x7f010027;
        public static final int displayedValues=0x7f010029;
        public static final int onValidate=0x7f01002a;
        public static final int showFiles=0x7f01002b;
        public static final int sambaUser=0x7f01002c;
        public static final int sambaPassword=0x7f01002d;
        public static final int deniedAccessText=0x7f01002e;
        public static final int deniedAccessImage=0x7f01002f;
        public static final int rootDir=0x7f010030;
        public static final int valueSeparator=0x7f010031;
        public static final int animationIn=0x7f010032;
        public static final int animationOut=0x7f010033;
        public static final int animationReverseIn=0x7f010034;
        public static final int animationReverseOut=0x7f010035;
        public static final int tabLayout=0x7f010036;
        public static final int tabSeparator=0x7f010037;
        public static final int tabContentseparator=0x7f010038;
        public static final int tabScrollEdgeColor=0x7f010039;
        public static final int tabScrollEdgeWidth=0x7f01003a;
        public static final int tabMinimumWidth=0x7f01003b;
        public static final int detatchFromList=0x7f01003c;
        public static final int animationSpeed=0x7f01003d;
        public static final int startOffset=0x7f01003e;
        public static final int stopOffset=0x7f01003f;
        public static final int stickyStart=0x7f010040;
        public static final int swipeOnClick=0x7f010041;
        public static final int swipeOnLongClick=0x7f010042;
        public static final int hideListSelector=0x7f010043;
        public static final int autoScaleTextViewStyle=0x7f010044;
        public static final int minTextSize=0x7f010045;
    }
    public static final class color {
        public static final int emptyTransparent=0x7f07000a;
        public static final int tabMedium=0x7f070007;
        public static final int tabDark=0x7f070008;
        public static final int tabTransparent=0x7f070009;
        public static final int transparent_gray=0x7f07000b;
        public static final int white=0x7f07000c;
        public static final int transparent_white=0x7f07000d;
        public static final int blue=0x7f07000e;
        public static final int green=0x7f07000f;
        public static final int orange=0x7f070010;
        public static final int orange_red=0x7f070011;
        public static final int dark_orange=0x7f070012;
        public static final int pink=0x7f070013;
        public static final int violet=0x7f070014;
        public static final int gray=0x7f070015;
        public static final int gray_light=0x7f070016;
        public static final int red=0x7f070017;
        public static final int black=0x7f070018;
        public static final int silver=0x7f070019;
        public static final int blue_light=0x7f07001a;
        public static final int transparent=0x7f07001b;
        public static final int dial_bg=0x7f07001c;
        public static final int item_pressed_start=0x7f07001d;
        public static final int item_pressed_end=0x7f07001e;
        public static final int button_text_color=0x7f07002d;
        public static final int tab_text_color=0x7f07002f;
    }
    public static final class dimen {
        public static final int actionbar_height=0x7f060001;
        public static final int actionbar_item_height=0x7f060002;
        public static final int actionbar_item_width=0x7f060003;
        public static final int corner_radius=0x7f060004;
        public static final int minheight=0x7f060005;
        public static final int minwidth=0x7f060006;
        public static final int list=0x7f060007;
        public static final int logo=0x7f060008;
        public static final int bulten_row_height=0x7f060009;
        public static final int textsize_xxsmall=0x7f06000a;
        public static final int textsize_xsmall=0x7f06000b;
        public static final int textsize_small=0x7f06000c;
        public static final int textsize_normal=0x7f06000d;
        public static final int textsize_xnormal=0x7f06000e;
        public static final int textsize_xxnormal=0x7f06000f;
        public static final int textsize_large=0x7f060010;
        public static final int textsize_xlarge=0x7f060011;
        public static final int textsize_xxlarge=0x7f060012;
        public static final int padding_xxsmall=0x7f060013;
        public static final int padding_xsmall=0x7f060014;
        public static final int padding_small=0x7f060015;
        public static final int padding_normal=0x7f060016;
        public static final int padding_medium=0x7f060017;
        public static final int padding_large=0x7f060018;
        public static final int padding_xlarge=0x7f060019;
        public static final int padding_xxlarge=0x7f06001a;
        public static final int margin_xxlarge=0x7f06001b;
        public static final int margin_xlarge=0x7f06001c;
        public static final int margin_large=0x7f06001d;
        public static final int margin_xxmedium=0x7f06001e;
        public static final int margin_xmedium=0x7f06001f;
        public static final int margin_medium=0x7f060020;
        public static final int margin_normal=0x7f060021;
        public static final int margin_xnormal=0x7f060022;
        public static final int margin_xxnormal=0x7f060023;
        public static final int margin_small=0x7f060024;
        public static final int margin_xsmall=0x7f060025;
        public static final int margin_xxsmall=0x7f060026;
        public static final int radiobutton_width=0x7f060027;
        public static final int message_view_height=0x7f060028;
        public static final int button_small_height=0x7f060029;
        public static final int input=0x7f06002a;
        public static final int button_width=0x7f06002b;
        public static final int logo_width=0x7f06002c;
        public static final int margin=0x7f06002d;
        public static final int drop_down_right=0x7f06002e;
        public static final int padding_left_right=0x7f06002f;
        public static final int padding_bottom_top=0x7f060030;
    }
    public static final class drawable {
        public static final int border=0x7f02000a;
        public static final int msgicon_error=0x7f02002d;
        public static final int msgicon_info=0x7f02002e;
        public static final int msgicon_warning=0x7f02002f;
        public static final int left=0x7f020028;
        public static final int right=0x7f020047;
        public static final int seek_thumb_normal=0x7f02004d;
        public static final int seek_thumb_pressed=0x7f02004e;
        public static final int timepicker_down_btn=0x7f020066;
        public static final int timepicker_down_disabled=0x7f020067;
        public static final int timepicker_down_disabled_focused=0x7f020068;
        public static final int timepicker_down_normal=0x7f020069;
        public static final int timepicker_down_pressed=0x7f02006a;
        public static final int timepicker_down_selected=0x7f02006b;
        public static final int timepicker_input=0x7f02006c;
        public static final int timepicker_input_disabled=0x7f02006d;
        public static final int timepicker_input_normal=0x7f02006e;
        public static final int timepicker_input_pressed=0x7f02006f;
        public static final int timepicker_input_selected=0x7f020070;
        public static final int timepicker_left_btn=0x7f020071;
        public static final int timepicker_left_disabled=0x7f020072;
        public static final int timepicker_left_disabled_focused=0x7f020073;
        public static final int timepicker_left_normal=0x7f020074;
        public static final int timepicker_left_pressed=0x7f020075;
        public static final int timepicker_left_selected=0x7f020076;
        public static final int timepicker_right_btn=0x7f020077;
        public static final int timepicker_right_disabled=0x7f020078;
        public static final int timepicker_right_disabled_focused=0x7f020079;
        public static final int timepicker_right_normal=0x7f02007a;
        public static final int timepicker_right_pressed=0x7f02007b;
        public static final int timepicker_right_selected=0x7f02007c;
        public static final int timepicker_up_btn=0x7f02007d;
        public static final int timepicker_up_disabled=0x7f02007e;
        public static final int timepicker_up_disabled_focused=0x7f02007f;
        public static final int timepicker_up_normal=0x7f020080;
        public static final int timepicker_up_pressed=0x7f020081;
        public static final int timepicker_up_selected=0x7f020082;
    }
    public static final class id {
        public static final int left=0x7f040002;
        public static final int right=0x7f040003;
        public static final int decrement=0x7f04005a;
        public static final int increment=0x7f04005c;
        public static final int calendar=0x7f04003f;
        public static final int today=0x7f04003e;
        public static final int none=0x7f040011;
        public static final int timepicker_input=0x7f04005b;
    }
    public static final class integer {
        public static final int max_char=0x7f0a0000;
    }
    public static final class layout {
        public static final int calendar=0x7f030010;
        public static final int number_picker_horizontal=0x7f030026;
        public static final int number_picker_vertical=0x7f030027;
        public static final int slim_dropdown_list_item=0x7f030038;
    }
    public static final class string {
        public static final int bos_alan = 2131034114;
        public static final int sdcard_error = 2131034113;
        public static final int lutfen_bekleyin = 2131034166;
        public static final int ok = 2131034167;
        public static final int cancel = 2131034168;
        public static final int later = 2131034169;
        public static final int exit = 2131034170;
        public static final int login = 2131034171;
        public static final int hata = 2131034172;
        public static final int uyari = 2131034173;
        public static final int bilgi = 2131034174;
        public static final int tarih_secin = 2131034175;
        public static final int saat_secin = 2131034176;
        public static final int secilen_gun = 2131034177;
        public static final int gun_secin = 2131034178;
        public static final int hicbiri = 2131034179;
        public static final int error_config = 2131034180;
        public static final int signout = 2131034149;
        public static final int country = 2131034150;
        public static final int city = 2131034151;
        public static final int language = 2131034152;
        public static final int edit = 2131034153;
        public static final int unspecified = 2131034154;
        public static final int verify = 2131034155;
        public static final int verified = 2131034156;
        public static final int save = 2131034157;
        public static final int dialog_cancel = 2131034158;
        public static final int yesterday = 2131034159;
        public static final int today = 2131034160;
        public static final int type_short_home = 2131034161;
        public static final int type_short_mobile = 2131034162;
        public static final int type_short_work = 2131034163;
        public static final int type_short_pager = 2131034164;
        public static final int type_short_other = 2131034165;
        public static final int file_dir = 2131034148;
        public static final int valid_soyad = 2131034118;
        public static final int valid_eposta = 2131034119;
        public static final int valid_ad = 2131034117;
        public static final int valid_ad_soyad = 2131034116;
        public static final int bilgileriniz_kontrol_ediniz = 2131034115;
        public static final int valid_konu = 2131034120;
        public static final int valid_aranama_kelimesi = 2131034121;
        public static final int valid_baslik = 2131034122;
        public static final int valid_mesaj = 2131034123;
        public static final int valid_tc = 2131034124;
        public static final int valid_phone = 2131034125;
        public static final int valid_age = 2131034126;
        public static final int valid_adres = 2131034127;
        public static final int valid_kullanici_adi = 2131034128;
        public static final int valid_sifre = 2131034129;
        public static final int valid_sifre_tekrar = 2131034130;
        public static final int veri_yok_internet_hatasi = 2131034131;
        public static final int giris_basarisiz = 2131034132;
        public static final int versiyon = 2131034133;
        public static final int koordinat_hatasi = 2131034134;
        public static final int internet_yok = 2131034135;
        public static final int hata_olusdu_bir_onceki_sayfaya_don = 2131034136;
        public static final int xml_pull_parser_sorunu = 2131034137;
        public static final int webservis_veri_sorunu = 2131034138;
        public static final int bilinmeyen_hata = 2131034139;
        public static final int islem_basarisiz_tekrar_dene = 2131034140;
        public static final int islem_basarisiz = 2131034141;
        public static final int islem_basarili = 2131034142;
        public static final int zaman_asimi_sorunu = 2131034143;
        public static final int max_char_zero_error = 2131034144;
        public static final int max_char_error = 2131034145;
        public static final int konu_basligi_gozukmuyor_tekrar_denensinmi = 2131034147;
        public static final int baglanti_sorunu = 2131034146;
    }
    public static final class style {
        public static final int AppTheme=0x7f08000a;
        public static final int Theme_CustomDialog=0x7f08000b;
        public static final int autoScaleTextView=0x7f08000c;
    }
    public static final class styleable {
        public static final int[] PathAutoComplete={ 0x7f01002b, 0x7f010030
        };
        public static final int PathAutoComplete_showFiles=0;
        public static final int PathAutoComplete_rootDir=1;
        public static final int[] MultiSelectListPreference={ 0x7f010031
        };
        public static final int MultiSelectListPreference_valueSeparator=0;
        public static final int[] TabManagerView={ 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b
        };
        public static final int TabManagerView_tabLayout=0;
        public static final int TabManagerView_tabSeparator=1;
        public static final int TabManagerView_tabContentseparator=2;
        public static final int TabManagerView_tabScrollEdgeColor=3;
        public static final int TabManagerView_tabScrollEdgeWidth=4;
        public static final int TabManagerView_tabMinimumWidth=5;
        public static final int[] SwipeableListItem={ 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043
        };
        public static final int SwipeableListItem_detatchFromList=0;
        public static final int SwipeableListItem_animationSpeed=1;
        public static final int SwipeableListItem_startOffset=2;
        public static final int SwipeableListItem_stopOffset=3;
        public static final int SwipeableListItem_stickyStart=4;
        public static final int SwipeableListItem_swipeOnClick=5;
        public static final int SwipeableListItem_swipeOnLongClick=6;
        public static final int SwipeableListItem_hideListSelector=7;
        public static final int[] NumberPicker={ 0x010100c4, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029
        };
        public static final int NumberPicker_android_orientation=0;
        public static final int NumberPicker_rangeStart=1;
        public static final int NumberPicker_rangeEnd=2;
        public static final int NumberPicker_speed=3;
        public static final int NumberPicker_current=4;
        public static final int NumberPicker_displayedValues=5;
        public static final int[] ViewStateFlipper={ 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035
        };
        public static final int ViewStateFlipper_animationIn=0;
        public static final int ViewStateFlipper_animationOut=1;
        public static final int ViewStateFlipper_animationReverseIn=2;
        public static final int ViewStateFlipper_animationReverseOut=3;
        public static final int[] ValidatedDialogPreference={ 0x7f01002a
        };
        public static final int ValidatedDialogPreference_onValidate=0;
        public static final int[] SambaAutoComplete={ 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f
        };
        public static final int SambaAutoComplete_showFiles=0;
        public static final int SambaAutoComplete_sambaUser=1;
        public static final int SambaAutoComplete_sambaPassword=2;
        public static final int SambaAutoComplete_deniedAccessText=3;
        public static final int SambaAutoComplete_deniedAccessImage=4;
        public static final int[] AutoScaleTextView={ 0x7f010045
        };
        public static final int AutoScaleTextView_minTextSize=0;
    }
}
