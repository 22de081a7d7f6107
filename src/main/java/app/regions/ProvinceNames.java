/*
 * Display names for 53 entries, 29 regions followed by 24 brands, each in Chinese with a romanized
 * name in parentheses. The order matches the rows of RegionChannels.PROVINCE_CHANNELS, so an index
 * picked here selects that entry's code row. Labels there carry trailing spaces and one entry here
 * ends in a tab, so rows can only be matched by index.
 */
package app.regions;

public class ProvinceNames {
    public static String[] PROVINCES = new String[]{

            "山西(ShanXi)", "河北(HeBei)", "内蒙古(NeiMengGu)", "湖北(HuBei)",
            "河南(HeNan)", "湖南(HuNan)", "黑龙江(HeiLongJiang)", "四川(SiChuang)",
            "上海(ShangHai)", "云南(YunNan)", "辽宁(LiaoNing)", "陕西(ShanXi)",
            "甘肃(GanSu)", "海南(HaiNan)", "新疆(XinJiang)", "吉林(JiLin)",
            "香港(Hong Kong)", "广东(GuangDong)", "北京(BeiJing)", "江苏(JiangSu)",
            "福建(FuJian)", "重庆(ChongQin)",
            "天津(TianJin)", "浙江(ZheJiang)", "广西(GuangXi)", "安徽(AnHui)",
            "山东(ShanDong)", "江西(JiangXi)", "贵州(GuiZhou)",
            "同洲电子(TongZhou)", "华为(HuaWei)", "天柏(TianBo)", "长虹(ChangHong)",
            "九洲(JiuZhou)", "大显(DaXian)", "数源(ShuYuan)", "斯达康(SiDaKang)",
            "银河(YinHe)\t", "九联(JiuLian)", "佳创(JiaChuang)", "创维(ChuangWei)",
            "厦华(XiaHua)", "聚友网络(JYWL)", "东方广视(DFWS)", "松下(SongXia)",
            "上广电(SGD)", "北广(BeiGuang)", "全景(QuanJing)", "成都康特(CDKT)",
            "航科(HangKe)", "力合(LiHe)", "百胜(BaiSheng)", "MATRIX(MATRIX)", };

}
