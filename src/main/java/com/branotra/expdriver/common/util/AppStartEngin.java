/*
 * Classifies the device screen into one of four types from its real pixel width and height.
 * getScreenValue tries, in order, fixed width-to-maximum-height tables, a height band for width
 * 1080, and aspect-ratio bands, taking the first that matches and falling back to type 1. All
 * three checks run and log before the choice is made. Dimensions are read once in the constructor,
 * so each instance reflects the display at its creation.
 */
package com.branotra.expdriver.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.britenor.library.network.log.KLog;

import com.branotra.expdriver.common.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * APP 启动引擎类
 */
public class AppStartEngin {

  private String TAG = AppStartEngin.class.getSimpleName();
  private float width;//屏幕分辨率宽度
  private float height;//屏幕分辨率高度

  /**
   * Each table maps an exact width to the greatest height still counted as its type, and the table
   * number is the type returned.
   */
  private HashMap<Integer,Integer> rule1=new HashMap<>(); //固定像素单位宽-高 <分辨率 , 高度>
  private HashMap<Integer,Integer> rule2=new HashMap<>(); //固定像素单位宽-高 <分辨率 , 高度>
  private HashMap<Integer,Integer> rule3=new HashMap<>(); //固定像素单位宽-高 <分辨率 , 高度>

  private HashMap<Integer, List<Integer>> defaultValue =new HashMap<>();//存储默认屏幕分辨率像素值<标类屏幕分辨率,<width,height>>


  public AppStartEngin(){
    getRealWidthHeight();
    KLog.d(TAG,"屏幕分辨率：" +"width-height " +width+" - "+height);
    addDefaultValue();
    addFixRules();

  }





  private void getRealWidthHeight(){
    WindowManager wm = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getRealMetrics(dm);
    int realHeight = dm.heightPixels;
    int realWidth = dm.widthPixels;
    width=realWidth;
    height=realHeight;

  }

  /**
   * 根据固定查询获取值（优先判断单位像素）
   * 1、固定像素宽-高
   * 2、分辨率分区与范围
   * 3、宽高比
   *  default 1
   */
  public int getScreenValue(){
    // getDefaultValue never returns -1, so res is always 1 to 4 and exactly one case logs.
    int res=getDefaultValue();

   switch (res){
      case 1:
        KLog.d(TAG,"屏幕类型："+"1  取值为 "+"720-1280");
        break;
      case 2:
        KLog.d(TAG,"屏幕类型："+"2  取值为 "+"1242-2208");
        break;
      case 3:
        KLog.d(TAG,"屏幕类型："+"3  取值为 "+"1125-2436");
        break;
      case 4:
        KLog.d(TAG,"屏幕类型："+"4  取值为 "+"1080-1812");
        break;
    }




    return res;
  }

  private void addDefaultValue(){
    ArrayList<Integer> params=new ArrayList<>();
    params.add(720);
    params.add(1280);
    defaultValue.put(1,params);

    ArrayList<Integer> params2=new ArrayList<>();
    params2.add(1242);
    params2.add(2208);
    defaultValue.put(2,params2);

    ArrayList<Integer> params3=new ArrayList<>();
    params3.add(1125);
    params3.add(2436);
    defaultValue.put(3,params3);

    ArrayList<Integer> params4=new ArrayList<>();
    params4.add(1080);
    params4.add(1812);
    defaultValue.put(4,params4);
  }

  /**
   * 添加规则集
   */
  private void addFixRules(){
    // 640 is put twice, so the later 1136 replaces 960 and width 640 matches heights up to 1136.
    rule1.put(750,1134);
    rule1.put(720,1280);
    rule1.put(640,960);
    rule1.put(640,1136);
    rule2.put(1080,1920);
    rule2.put(1242,2208);
    rule3.put(1125,2436);
    rule3.put(1242,2688);

  }

  /**
   * 获取屏幕默认分辨率分类
   */
  private int getDefaultValue(){
    // Example 1080x2160: no table matches because rule2 allows 1080 only up to 1920, the 1080 band
    // 2094-2340 gives 3, so 3 is returned; 1080x1920 would stop at rule2 with 2.
    int ruleFixValue = getRuleFixValue(rule1,1);
    int ruleFixValue2 = getRuleFixValue(rule2,2);
    int ruleFixValue3 = getRuleFixValue(rule3,3);
    int betweenValue = getBetweenValue();
    int propValue = getPropValue();
    return ruleFixValue!=-1?ruleFixValue:
        ( ruleFixValue2!=-1?ruleFixValue2:
            (ruleFixValue3!=-1?ruleFixValue3:
                (betweenValue!=-1?betweenValue:
                    (propValue!= -1? propValue:1))));


  }

  /**
   * 单位像素固定匹配
   */
  private int getRuleFixValue(HashMap<Integer,Integer> rule,int screenType){
    if(rule==null){
      return -1;
    }

    // The check does not use i, so a match returns on the first pass and an empty table returns -1
    // without checking; width is truncated to int for the lookup.
    for(int i=0;i<rule.size();i++){
      if(rule.containsKey((int)width)&&height<=rule.get((int)width)){
        KLog.d(TAG,"触发条件1"+": ：固定像素 width-height "+width + " - "+ rule.get((int)width) +"屏幕类型 "+screenType);
        return screenType;
      }
    }
    KLog.d(TAG,"触发条件1 无匹配");
    return -1;
   }


  /**
   * 分辨率区间匹配
   */
  private  int getBetweenValue(){
    // Exact float comparison: only a width of precisely 1080 pixels enters the height bands, and
    // heights outside 1620-2340 return -1.
    if(width==1080){
      if(height>=1854&&height<=2093){
        KLog.d(TAG,"触发条件2: "+"宽度"+width+"高度像素区间 1854-2093"+"屏幕类型 2");
        return 2;
      } else if(height>=2094&&height<=2340){
        KLog.d(TAG,"触发条件2: "+"宽度"+width+"高度像素区间 2094-2340"+"屏幕类型 3");
        return 3;
      }else if(height>=1620&&height<=1853){
        KLog.d(TAG,"触发条件2: "+"宽度"+width+"高度像素区间 1620-1853"+"屏幕类型 4");
        return 4;
      }else {
        KLog.d(TAG,"触发条件2 无匹配");
      }
    }else {
      KLog.d(TAG,"width "+width +" 不符合触发条件2 width 1080");
    }
   return -1;
  }

  /**
   * 比例匹配
   */
  private int getPropValue(){
    int res=1;
    // Example 1440x2560: d = 0.5625, inside the first band, giving 2. Ratios falling between
    // bands, such as 0.515, return -1; zero height yields Infinity, which also matches nothing.
    float d = width / height;
    KLog.d(TAG,"触发条件3: "+"整体比例"+d);

        if(d <= 0.5806451612903226 &&
                d >= 0.5172413793103449){
      KLog.d(TAG,"触发条件3: "+"整体比例" + " 小于等于 " + "9/15.5 0.5806451612903226"+"大于等于"+"9/17.4 0.5172413793103449");
      res=2;
      KLog.d(TAG,"屏幕类型 "+res);
    } else  if(d <= 0.5142857142857142 &&
            d >= 0.46153846153846156){
      KLog.d(TAG,"触发条件3: "+"整体比例" + " 小于等于 " + "9/17.5 0.5142857142857142"+"大于等于"+"9/19.5 0.46153846153846156");
      res=3;
      KLog.d(TAG,"屏幕类型 "+res);
    }else  if(d <= 0.6666666666666666 &&
            d >= 0.5836575875486382){
      KLog.d(TAG,"触发条件3: "+"整体比例" + " 小于等于" + "3/4.5 0.6666666666666666"+"大于等于"+"3/5.14 0.5836575875486382");
      res=4;
      KLog.d(TAG,"屏幕类型 "+res);
    }else {
      KLog.d(TAG,"触发条件3 无匹配");
      res=-1;
    }
    return res;
  }


}
