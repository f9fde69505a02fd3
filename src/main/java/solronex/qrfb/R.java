package solronex.qrfb;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int black=0x7f020005;
        public static final int blue=0x7f020008;
        public static final int close=0x7f020000;
        public static final int darkgray=0x7f020006;
        public static final int ic_launcher=0x7f020001;
        public static final int lous=0x7f020002;
        public static final int shopinfo_background=0x7f020003;
        public static final int white=0x7f020007;
        public static final int wood=0x7f020004;
    }
    public static final class id {
        public static final int adView=0x7f06001b;
        public static final int auto_focus=0x7f060000;
        public static final int btnAdd=0x7f06000e;
        public static final int btnCamara=0x7f06001c;
        public static final int btnCancel=0x7f060027;
        public static final int btnChange=0x7f060018;
        public static final int btnCommite=0x7f060026;
        public static final int btnDownload=0x7f06001d;
        public static final int btnLoginFB=0x7f060023;
        public static final int btnShake=0x7f060017;
        public static final int decode=0x7f060001;
        public static final int decode_failed=0x7f060002;
        public static final int decode_succeeded=0x7f060003;
        public static final int editTips=0x7f060024;
        public static final int encode_failed=0x7f060004;
        public static final int encode_succeeded=0x7f060005;
        public static final int imgAndroidQR=0x7f06000f;
        public static final int imgQR=0x7f06000d;
        public static final int imgiOSQR=0x7f060011;
        public static final int launch_product_query=0x7f060006;
        public static final int linearLayout1=0x7f060013;
        public static final int linearLayout2=0x7f06001a;
        public static final int linearLayout4=0x7f060025;
        public static final int linearLayout6=0x7f060022;
        public static final int myImageView1=0x7f060016;
        public static final int preview_view=0x7f060028;
        public static final int quit=0x7f060007;
        public static final int restart_preview=0x7f060008;
        public static final int return_scan_result=0x7f060009;
        public static final int scrollView1=0x7f060020;
        public static final int search_book_contents_failed=0x7f06000a;
        public static final int search_book_contents_succeeded=0x7f06000b;
        public static final int textAndroidQR=0x7f060010;
        public static final int textCamara=0x7f06000c;
        public static final int textChangeQrcode=0x7f06001e;
        public static final int textTitle=0x7f060019;
        public static final int textiOSQR=0x7f060012;
        public static final int tipsTitle=0x7f060021;
        public static final int txtResult=0x7f06002a;
        public static final int txtUname=0x7f060015;
        public static final int upicture=0x7f060014;
        public static final int viewfinder_view=0x7f060029;
        public static final int webView1=0x7f06001f;
    }
    public static final class layout {
        public static final int activity_camara=0x7f030000;
        public static final int activity_download=0x7f030001;
        public static final int activity_index=0x7f030002;
        public static final int dailogtipslayout=0x7f030003;
        public static final int main=0x7f030004;
    }
    public static final class raw {
        public static final int beep=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int textAndroid=0x7f070008;
        public static final int textCamara=0x7f070002;
        public static final int textCancel=0x7f070004;
        public static final int textChangeQRCode=0x7f070014;
        public static final int textChangeQRCodeRevert=0x7f070015;
        public static final int textDownload=0x7f07000b;
        public static final int textFBID=0x7f070005;
        public static final int textLoading=0x7f070010;
        public static final int textLogin=0x7f07000c;
        public static final int textLoginBtn=0x7f07000e;
        public static final int textLogoutBtn=0x7f07000d;
        public static final int textOK=0x7f070003;
        public static final int textOr=0x7f070007;
        public static final int textOrFBID=0x7f07000f;
        public static final int textScan=0x7f07000a;
        public static final int textSetting=0x7f070013;
        public static final int textShare=0x7f070011;
        public static final int textShareDetail=0x7f070012;
        public static final int textTitle=0x7f070001;
        public static final int textiOS=0x7f070009;
        public static final int textQuit=0x7f070018;
        public static final int textEnterFBID=0x7f070017;
        public static final int textNetwork=0x7f070016;
        public static final int hintFBID=0x7f070006;
    }
    public static final class color {
        public static final int contents_text=0x7f050000;
        public static final int encode_view=0x7f050001;
        public static final int help_button_view=0x7f050002;
        public static final int help_view=0x7f050003;
        public static final int possible_result_points=0x7f050004;
        public static final int result_image_border=0x7f050005;
        public static final int result_minor_text=0x7f050006;
        public static final int result_points=0x7f050007;
        public static final int result_text=0x7f050008;
        public static final int result_view=0x7f050009;
        public static final int sbc_header_text=0x7f05000a;
        public static final int sbc_header_view=0x7f05000b;
        public static final int sbc_layout_view=0x7f05000d;
        public static final int sbc_list_item=0x7f05000c;
        public static final int sbc_page_number_text=0x7f05000e;
        public static final int sbc_snippet_text=0x7f05000f;
        public static final int share_text=0x7f050010;
        public static final int share_view=0x7f050011;
        public static final int status_text=0x7f050013;
        public static final int status_view=0x7f050012;
        public static final int transparent=0x7f050014;
        public static final int viewfinder_frame=0x7f050015;
        public static final int viewfinder_laser=0x7f050016;
        public static final int viewfinder_mask=0x7f050017;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int MyDialog=0x7f080002;
        public static final int dialog=0x7f080003;
    }
}
