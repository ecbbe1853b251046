/*
 * Holds a catalogue of video entries as plain string records and hands out three fixed lists of
 * them. Each record keeps five strings: an image URL, two title lines, a time text and a media
 * URL. The static list builders take no input and share no state. Every call creates new records
 * in a new ArrayList, so a caller can sort, trim or edit its copy without changing what the next
 * call returns.
 */
package com.velvinia.television.player.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A mutable record with no behaviour beyond its constructor. The fields are public and not final,
 * so any code holding a reference can overwrite them. Every holder of that same instance then sees
 * the change. The class does not override equals or hashCode, so two records with identical
 * strings still count as different objects in lists and sets.
 */
public class VideoModel {
    /**
     * In the getVideos and getVideos1 entries this is a full https link to a picture, passed as
     * one opaque string. Nothing in the class parses or checks it.
     */
    public String img;
    /**
     * The only text that differs from entry to entry in the filled lists. In getVideos and
     * getVideos1 it is the sole human-readable field, since title2 and time are empty throughout.
     */
    public String title;
    /**
     * Empty in every entry the three builders create. A consumer that shows it will print nothing
     * unless the caller assigns it later.
     */
    public String title2;
    /**
     * A free-form string, not a parsed duration or timestamp. Every built-in entry sets it to an
     * empty string, so a caller cannot rely on it for sorting or arithmetic without checking for
     * that case.
     */
    public String time;
    /**
     * In the filled lists this points at an .mp4 resource, with its query string kept exactly as
     * given. The class never splits or re-encodes it, so any consumer receives it unchanged.
     */
    public String url;


    /**
     * The parameters are five Strings in a fixed order: img, title, title2, time, url. Swapping
     * two arguments still compiles and silently stores each value in the wrong field. Check the
     * order against this signature when adding entries. Null is accepted and stored as is, since
     * there is no validation.
     */
    public VideoModel(String img,String title,String title2,String time,String url){
        // Plain assignments with no copying or trimming. The record keeps exactly the references
        // it was given.
        this.img=img;
        this.title=title;
        this.title2=title2;
        this.time=time;
        this.url=url;
    }








    /**
     * Builds the largest list, 25 records added in a fixed order, so getVideos().size() is 25. The
     * first added entry is at index 0 and the last at index 24. For example, get(0).title is the
     * first title below. Each record's title is a short name, its img is a picture link and its
     * url is an .mp4 link. title2 and time are empty for all 25.
     */
    public static List<VideoModel> getVideos() {
        // A fresh ArrayList on each call is what keeps callers isolated. Two calls return
        // equal-looking but distinct lists holding distinct record objects, so editing a record
        // from one call does not touch the other.
        List<VideoModel> list = new ArrayList<>();
        // Each add keeps insertion order, so the visual order of these lines is the order callers
        // see. Inserting a line here shifts the index of every later entry by one.
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D1041414072%2C733549142%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=c0e21cffcdb29e944679c5e2453e0886","呼吸","","","https://vd3.bdstatic.com/mda-qd9g543rdphhhsvq/sc/cae_h264/1712825559095912451/mda-qd9g543rdphhhsvq.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712985181-0-0-0b6f1a34901b1fde24e9210f518bf306&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=0781799590&vid=11925794367324718036&klogid=0781799590&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D2768913577%2C1338500849%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=e95995e0eef3d2af0ae01b2f82b94e1d","虽然只是丢了手机","","","https://vd3.bdstatic.com/mda-qc5h4kfy314a08dw/sc/cae_h264/1709826889859315136/mda-qc5h4kfy314a08dw.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712985293-0-0-0b07e7b99d3beeb963b5caea15debd74&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=0893666538&vid=14384477941158009330&klogid=0893666538&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3678988695%2C1877518786%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=d456b1a34521a6ab2681b2f51368f721","纸袋头","","","https://vd3.bdstatic.com/mda-qd6fc25ui0i07f97/sc/cae_h264/1712598861265088456/mda-qd6fc25ui0i07f97.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712985362-0-0-a6e6041ef94471b94c727c23d7014552&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=0962065144&vid=2250526688715156032&klogid=0962065144&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D2601576685%2C4188600076%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=8b277ca5c1178b4789f29e649f48595b","蛇皮美人","","","https://vd3.bdstatic.com/mda-qd6b43di7zdqmhwf/sc/cae_h264/1712594506129846418/mda-qd6b43di7zdqmhwf.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712985385-0-0-c8a3c2269ba573db8d7b4e11d6c90b69&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=0985288694&vid=8668749167047472194&klogid=0985288694&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D1485805305%2C1731694841%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=521185f3bdfa28092f33589405ff32f2","猫妖奇谭","","","https://vd3.bdstatic.com/mda-qdae5a5e5jhjckuz/sc/cae_h264/1712922591221329224/mda-qdae5a5e5jhjckuz.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712985433-0-0-abc5f63f1fec73f628470d9bfe2a6a21&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1033614467&vid=4131921464374775690&klogid=1033614467&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D1329260796%2C2420520879%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=daa4637a27d1c6419ffcaf646641da17","龙狱天棺","","","https://vd3.bdstatic.com/mda-qcud7pku5djue7jx/sc/cae_h264/1711807856322847890/mda-qcud7pku5djue7jx.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712985499-0-0-19fa39f74d82faf20a7f2ff3408660c2&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1099174551&vid=7253924512163706368&klogid=1099174551&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D676058450%2C1150734721%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=41de8ea067f246709879920fc8704892","平行森林","","","https://vd3.bdstatic.com/mda-qc361mukhqudpm7f/sc/cae_h264/1709617598634639687/mda-qc361mukhqudpm7f.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712985594-0-0-e1541d5d8b2c0cf891f7183bcf7cab2b&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1194913400&vid=4336716801238352708&klogid=1194913400&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3219300960%2C1715668754%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=e3c84eef85a30fda625e6294aa4c7ca7","红女王","","","https://vd3.bdstatic.com/mda-qc4k70vgebficw4n/sc/cae_h264/1709766036594805773/mda-qc4k70vgebficw4n.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712985637-0-0-31a86b0f3ac3828caf0529ef17691c55&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1237001979&vid=3190605812574189662&klogid=1237001979&abtest="));
        // This img string is longer than its neighbours because more parameters are packed inside
        // it. It is still passed through untouched, like the others.
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3880988303%2C2717434808%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D658%26h%3D370%26s%3D29448B4A477697CC0069709C0300C082&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=358cb81a1bdd09b21a3b8e77f14f9275","继父","","","https://vd3.bdstatic.com/mda-qd3ht41b212kkuht/sc/cae_h264/1712234102221812990/mda-qd3ht41b212kkuht.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712985685-0-0-aa988e6497d44a5bc532693691220065&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1285749497&vid=7737126968689993761&klogid=1285749497&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3683344978%2C2204672168%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=001dc99dcff213c6da90f402277cf87f","不知者有罪","","","https://vd3.bdstatic.com/mda-qbhnefdeyauxhqzu/sc/cae_h264/1708293710658621775/mda-qbhnefdeyauxhqzu.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712985763-0-0-3dbde6377fbde2c1b1fb02b91ee13d1e&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1362955640&vid=15818738538686760619&klogid=1362955640&abtest="));
        // This url path differs in shape from most entries in this list. Code that relies on a
        // fixed URL layout instead of treating the string as opaque would need to handle both
        // shapes.
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3942115110%2C306579139%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=c6f7f8dc2a9b884d75f4913959abd77e","绅士们","","","https://vd3.bdstatic.com/mda-qccpia1zxqkkikgv/720p/h264/1710348696302426335/mda-qccpia1zxqkkikgv.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712985799-0-0-d3a47975bc0d1ca4b18384a7fed48208&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1399780719&vid=6712902282119001538&klogid=1399780719&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D2176293599%2C437677119%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=9cb743ee8cfcbca4a8f851c7602b73a6","至死不渝","","","https://vd3.bdstatic.com/mda-qckg2exq34wwjxba/720p/h264/1711020186497082109/mda-qckg2exq34wwjxba.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712985836-0-0-47a299391389d54946e42011051326e7&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1436185631&vid=12419436990730021272&klogid=1436185631&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D278735253%2C1170213994%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=b13e8f57a2606e7a504ae6eae375e215","旺卡","","","https://vd3.bdstatic.com/mda-qajizqpsqvue5pif/sc/cae_h264/1705838172123814548/mda-qajizqpsqvue5pif.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712985930-0-0-c733b3f36349ae962ae560b2aa636d79&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1530007513&vid=6719649182505248386&klogid=1530007513&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D4023920826%2C4180089776%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=6fce0ce7c2ab055eb6a278d55daef7bb","怪物","","","https://vd3.bdstatic.com/mda-qapkgd4f8iyzv5a5/sc/cae_h264/1706183595672718568/mda-qapkgd4f8iyzv5a5.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712985990-0-0-9c85800612ab6ef2507f5c89fbd1be8f&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1590328713&vid=3653627524510347236&klogid=1590328713&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D497275105%2C1098058119%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=f2e1ac50a12b676f5e120af83f401231","通缉犯2024","","","https://vd3.bdstatic.com/mda-qbiia0t2ep8mxrq4/sc/cae_h264/1708349904860408380/mda-qbiia0t2ep8mxrq4.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712986023-0-0-91c2d6d16345b39c282ce8ee00d2d9e8&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1623389551&vid=11576846858567191531&klogid=1623389551&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D2787141896%2C216309112%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=8e2a60ffe0d506dfed5d0e8d15bd2b0f","偷破天际线","","","https://vd3.bdstatic.com/mda-qabkhe4ayjqptpe7/sc/cae_h264/1705127383083938033/mda-qabkhe4ayjqptpe7.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712986078-0-0-51a2857f42ca9105731791746aa8c4ff&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1678075634&vid=7051788151033922360&klogid=1678075634&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D1228629085%2C2161038294%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=e4136f35b01c09648e72bd36de8f63cd","灭灯军团","","","https://vd3.bdstatic.com/mda-qbi6m40tfs0tf5f7/sc/cae_h264/1708318057349867511/mda-qbi6m40tfs0tf5f7.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712986140-0-0-4359224dbe40e42bccc5d681ab906f9d&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1740027516&vid=1654375518679453993&klogid=1740027516&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3168318459%2C832440556%26fm%3D222%26app%3D106%26f%3DPNG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=00439d15bba8869883dd5e0151dd2256","打开门","","","https://vd3.bdstatic.com/mda-qcqesrcvh6048jmb/sc/cae_h264/1711531348831793457/mda-qcqesrcvh6048jmb.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712986185-0-0-e35a659425ec45e4c24ce60414158e65&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1785920707&vid=3772593886771195510&klogid=1785920707&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D4258260195%2C4125045451%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=51c78bde2fdecf0b7af263d2459bcf54","新威龙杀阵","","","https://vd3.bdstatic.com/mda-qcme5b0v8fh8ua71/sc/cae_h264/1711224234969050714/mda-qcme5b0v8fh8ua71.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712986233-0-0-966c820e63a2f67efab40f07a26c7f7f&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1833752766&vid=3817547275046987386&klogid=1833752766&abtest="));
        // From this entry to the end of the list, img uses a shorter direct link form instead of
        // the percent-encoded wrapper form above. Anything that parses img must accept both forms.
        list.add(new VideoModel("https://f7.baidu.com/it/u=1012592487,2255185782&fm=222&app=106&f=JPEG@s_0,w_660,h_370,q_80,f_auto","支配物种","","","https://vd3.bdstatic.com/mda-qdacns3gpyh3vtu5/sc/cae_h264/1712916329200856806/mda-qdacns3gpyh3vtu5.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712986290-0-0-0ee5aa0828cdddaa38b316c22912f63e&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1890572165&vid=9839573968496538146&klogid=1890572165&abtest="));
        list.add(new VideoModel("https://f7.baidu.com/it/u=820798696,3718900287&fm=222&app=106&f=JPEG@s_0,w_660,h_370,q_80,f_auto","政权","","","https://vd3.bdstatic.com/mda-qd9epsxy24unt3mc/sc/cae_h264/1712824538470493155/mda-qd9epsxy24unt3mc.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712986326-0-0-9288ddab6e8f8956320c263e1a5dda74&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1926321790&vid=9126824747794047412&klogid=1926321790&abtest="));
        list.add(new VideoModel("https://f7.baidu.com/it/u=1232962010,2140229419&fm=222&app=106&f=JPEG@s_0,w_660,h_370,q_80,f_auto","裂战","","","https://vd3.bdstatic.com/mda-qc6d5ree9a5u2fj3/sc/cae_h264/1709809754459548789/mda-qc6d5ree9a5u2fj3.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712986412-0-0-9eb3ee5564e8691f9333b04f180c9ac4&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=2012119051&vid=8338402152298397853&klogid=2012119051&abtest="));
        list.add(new VideoModel("https://f7.baidu.com/it/u=47198864,4203595818&fm=222&app=106&f=JPEG@s_0,w_660,h_370,q_80,f_auto","神秘特工","","","https://vd3.bdstatic.com/mda-qc5cxiikrycu43pm/sc/cae_h264/1709818605913991980/mda-qc5cxiikrycu43pm.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712986451-0-0-ad3387839d171f98c855fadda7aeade6&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=2051401215&vid=11502592439540048334&klogid=2051401215&abtest="));
        list.add(new VideoModel("https://f7.baidu.com/it/u=1445657121,1156815945&fm=222&app=106&f=JPEG@s_0,w_660,h_370,q_80,f_auto","战峰对决","","","https://vd3.bdstatic.com/mda-qbrcp2fbusfhdf4z/sc/cae_h264/1708941016223914385/mda-qbrcp2fbusfhdf4z.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712986484-0-0-b04515d34c85919c362547990bc7f39a&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=2084707385&vid=8778892405272501185&klogid=2084707385&abtest="));
        list.add(new VideoModel("https://f7.baidu.com/it/u=2514316256,2221392759&fm=222&app=106&f=JPEG@s_0,w_660,h_370,q_80,f_auto","杀人者的购物中心","","","https://vd3.bdstatic.com/mda-qb7e40sftvy9hje7/sc/cae_h264/1707386834692803013/mda-qb7e40sftvy9hje7.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1712986521-0-0-296af8e6f45ab361ae6565d042bd174a&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=2121721904&vid=17779981984280209925&klogid=2121721904&abtest="));
        // Returns a list the caller owns outright. Later calls allocate another 25 records rather
        // than reusing this list.
        return list;


    }


    /**
     * Same pattern as getVideos with a separate, smaller set of six records, so
     * getVideos1().size() is 6. Titles here are longer sentences, so any view with fixed-width
     * text must cope with more characters than in the first list. title2 and time are again empty
     * in every entry.
     */
    public static List<VideoModel> getVideos1() {
        // A new list per call, as in getVideos, so the two builders never share records.
        List<VideoModel> list = new ArrayList<>();
        // Entry order again decides the index. This one is index 0 and the last add is index 5.
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D2833831772%2C3283120743%26fm%3D222%26app%3D108%26f%3DPNG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=7794569a9f607b9efc43e02448ce5fbf","怎么去图片水印？","","","https://vd3.bdstatic.com/mda-nfc5rekyr5susqff/sc/cae_h264/1655093316529949503/mda-nfc5rekyr5susqff.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1713957081-0-0-6ce77ea6d4322d015c3ddea7e9928745&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=0681757643&vid=4816786538975579988&klogid=0681757643&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D2617832829%2C1721484039%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=d0c7b17af1b8f53655cd588b81cd9a94","给视频添加动态移动水印的两种方法，制作简单新手可学","","","https://vd3.bdstatic.com/mda-qafiseuizcngegjf/sc/cae_h264/1705471251364141408/mda-qafiseuizcngegjf.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1713957144-0-0-1fcd27ace20d58e3782952e868dfe8a9&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=0744042547&vid=14946332776585925768&klogid=0744042547&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D2715052524%2C1399630032%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=96af56dcac4fec2919f405ebbdc62baf","怎么去除视频水印？这3种方法，你一定要了解","","","https://vd3.bdstatic.com/mda-qbhis7q1j0e7htr4/sc/cae_h264/1708262364145029920/mda-qbhis7q1j0e7htr4.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1713957171-0-0-57e9b653ba756719b0080f7bdb805f65&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=0771686166&vid=8711631593174964107&klogid=0771686166&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D285691566%2C3123690377%26fm%3D222%26app%3D106%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=56eff1a6382807b5ed783df8af0fd7f1","手机怎么给照片加水印，分享四种照片加水印的方法！","","","https://vd3.bdstatic.com/mda-pfebhp59is48f5vj/sc/cae_h264/1686821561576883893/mda-pfebhp59is48f5vj.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1713957195-0-0-36b2c4801660bf252aa36af1446235e8&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=0795433802&vid=14146334871406010851&klogid=0795433802&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D1249865240%2C4178642333%26fm%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=4744642b5e6f272a4a7db6118545ee5e","视频水印怎么解决？1个简单方法，10秒搞定，效率翻倍","","","https://vd3.bdstatic.com/mda-pbe2zv68j4w9gxy5/sc/cae_h264/1676427481745800245/mda-pbe2zv68j4w9gxy5.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1713957228-0-0-9030977376e50ef79918be47ae4edbcc&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=0828533425&vid=7279863348030017826&klogid=0828533425&abtest="));
        list.add(new VideoModel("https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D4123610005%2C1537699530%26fm%3D222%26app%3D108%26f%3DPNG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=47fe99a3797eae3688003fc36f23ae7c","如何去视频水印？这两个方法值得一试","","","https://vd3.bdstatic.com/mda-ngi5dsq3i8gzvwei/sc/cae_h264/1658202917005522144/mda-ngi5dsq3i8gzvwei.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1713957260-0-0-d1f822dd1f24bbedf470eed322913081&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=0860445741&vid=4572471576308514766&klogid=0860445741&abtest="));
        // The returned list is a mutable ArrayList. Callers may add or remove entries without
        // affecting later calls to this method.
        return list;


    }



    /**
     * Builds five records in which all five fields are empty strings, not null.
     * getVideos2().size() is 5, so anything that sizes itself from the list gets five items. None
     * of them has a title, picture or media link until the caller fills the public fields.
     */
    public static List<VideoModel> getVideos2() {
        List<VideoModel> list = new ArrayList<>();
        // The five identical constructor calls still create five separate objects. Writing a field
        // on one record leaves the other four empty.
        list.add(new VideoModel("","","","",""));
        list.add(new VideoModel("","","","",""));
        list.add(new VideoModel("","","","",""));
        list.add(new VideoModel("","","","",""));
        list.add(new VideoModel("","","","",""));
        // As with the other builders, each call returns a new list of new records. Values assigned
        // to these empty entries are not kept for the next call.
        return list;


    }
}
