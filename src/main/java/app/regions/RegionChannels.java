/*
 * Maps each region or brand to a row of three-digit codes and builds list-item maps from one row.
 * Its 53 rows follow the order of ProvinceNames.PROVINCES, so callers pass the same index. The
 * first cell of each row is a label and is never returned. getChannelList prefixes each code with
 * "2" and pairs it with a fixed icon resource.
 */
package app.regions;

import com.cy_life.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegionChannels {
    /**
     * Codes are strings so leading zeros survive: "000" in the GuangDong row gives "2000". Rows
     * hold from one code up to twenty-one. Several repeat a code within the row, such as "120" in
     * the YunNan row and "113", "112" and "014" in the GuangDong row, and nothing removes those
     * repeats. The same code can also appear under several rows.
     */
    public static String[][] PROVINCE_CHANNELS = new String[][]{
            {"山西(ShanXi)", "095", "096", "097", "098", "124", "070", "177"},
            {"河北(HeBei) ", "140", "127", "150", "151", "197", "199"},
            {"内蒙古(NeiMengGu) ", "122", "160"},
            {"湖北(HuBei) ", "176", "162", "200", "201", "202", "203", "204",
                    "190", "191", "192"},
            {"河南(HeNan) ", "136", "137", "138", "147", "185", "163", "166",
                    "069", "071", "182"},
            {"湖南(HuNan) ", "114"},
            {"黑龙江(HeiLongJiang) ",
                    "109", "111", "126", "128", "188", "129", "152", "159",
                    "161", "184", "013"},
            {"四川(SiChuang) ", "016"},
            {"上海(ShangHai) ", "004"},
            {"云南(YunNan) ", "116", "120", "183", "120", "110", "146",
                    "089"},
            {"辽宁(LiaoNing) ",
                    "100", "135", "141", "142", "144", "145", "158",
                    "168", "139", "195", "095", "052"},
            {"陕西(ShanXi) ", "103", "194", "129", "193", "030", "031", "032",
                    "093", "027", "028", "029"},
            {"甘肃(GanSu) ", "119", "186", "189", "180"},
            {"海南(HaiNan) ", "132"},
            {"新疆(XinJiang) ", "181", "043"},
            {"吉林(JiLin) ", "133"},
            {"香港(Hong Kong) ", "017", "018", "090"},
            {"广东(GuangDong) ",
                    "001", "060", "102", "000", "049", "113", "167",
                    "196", "014", "125", "104", "106", "081", "112", "113",
                    "118", "112", "134", "014", "019", "088"},
            {"北京(BeiJing) ",
                    "115", "091"},
            {"江苏(JiangSu) ",
                    "048", "164", "169", "130", "022", "123", "019", "020", "169"},
            {"福建(FuJian) ",
                    "101", "170", "171", "172", "173", "174", "175", "040", "041", "015"},
            {"重庆(ChongQin) ",
                    "107", "108", "023", "025"},
            {"天津(TianJin) ",
                    "012", "156", "026", "157"},
            {"浙江(ZheJiang) ",
                    "166", "155", "198", "143", "046", "047", "035", "036", "019", "056", "057", "044", "042", "011", "043", "016"},
            {"广西(GuangXi) ",
                    "120", "128", "205"},
            {"安徽(AnHui) ",
                    "179"},
            {"山东(ShanDong) ",
                    "008", "009", "105", "005", "053", "121", "125", "153", "005", "047", "053", "154", "124", "165", "052", "006", "178", "010", "045", "007"},
            {"江西(JiangXi) ",
                    "187"},
            {"贵州(GuiZhou) ",
                    "068", "136", "185", "140", "117", "068"},
            {"同洲电子(TongZhou) ", "033", "034", "038"},
            {"华为(HuaWei) ",
                    "058", "059", "079"},
            {"天柏(TianBo) ",
                    "046", "073"},
            {"长虹(ChangHong) ",
                    "075", "176"},
            {"九洲(JiuZhou) ",
                    "062", "095", "099"},
            {"大显(DaXian) ",
                    "043", "051"},
            {"数源(ShuYuan) ",
                    "043"},
            {"斯达康(SiDaKang) ",
                    "065", "066"},
            {"银河(YinHe) ",
                    "077"},
            {"九联(JiuLian) ",
                    "077", "078"},
            {"佳创(JiaChuang) ",
                    "063"},
            {"创维(ChuangWei) ",
                    "096", "154"},
            {"厦华(XiaHua) ",
                    "067", "072"},
            {"聚友网络(JYWL) ",
                    "064"},
            {"东方广视(DFWS) ",
                    "083"},
            {"松下(SongXia) ",
                    "054"},
            {"上广电(SGD) ",
                    "063"},
            {"北广(BeiGuang) ",
                    "076"},
            {"全景(QuanJing) ",
                    "063"},
            {"成都康特(CDKT) ",
                    "081"},
            {"航科(HangKe) ",
                    "084"},
            {"力合(LiHe) ",
                    "086"},
            {"百胜(BaiSheng) ",
                    "087"},
            {"MATRIX(MATRIX) ",
                    "092"},
    };


    /**
     * Builds one map per code, in row order, with the icon under "list_priority_img" and "2" plus
     * the code under "list_priority_value". Row 0 gives seven maps, "2095" through "2177", and a
     * repeated code gives repeated maps. An index outside 0..52 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static List<HashMap<String, Object>> getChannelList(int provinceCode) {
        List<HashMap<String, Object>> listChannel = new ArrayList<HashMap<String, Object>>();
        if (RegionChannels.PROVINCE_CHANNELS[provinceCode].length > 0) {

            int len = RegionChannels.PROVINCE_CHANNELS[provinceCode].length;
            for (int i = 0; i < len; i++) {
                HashMap<String, Object> mapChannel = new HashMap<String, Object>();
                mapChannel.put("list_priority_img", R.drawable.priority_important);

                // Cell 0 is the row label, so its map is built but never added.
                if (i != 0) {
                    mapChannel.put("list_priority_value", "2"
                            + RegionChannels.PROVINCE_CHANNELS[provinceCode][i]);
                    listChannel.add(mapChannel);
                }
            }

        }
        return listChannel;
    }
}
