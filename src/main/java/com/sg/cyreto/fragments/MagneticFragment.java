/*
 * Shows live readings from the device's magnetic field sensor: the three axis values, their
 * combined strength on a progress gauge, and the highest and lowest strength seen so far. The
 * sensor manager is fetched once in initView. The listener is registered in onResume and removed
 * in onPause, so events arrive only while the page is in the foreground. Each event updates the
 * axis labels, the gauge and the two running extremes, which are kept in fields and so carry over
 * across pause and resume.
 */
package com.sg.cyreto.fragments;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sg.cyreto.R;
import com.sg.cyreto.base.BaseFragment;
import com.sg.cyreto.databinding.FragmentMagneticBinding;
import com.sg.cyreto.util.PublicUtil;

//磁场探测页面
public class MagneticFragment extends BaseFragment<FragmentMagneticBinding> {
    private SensorManager mSensorManager;//传感器管理对象

    /**
     * Running extremes of field strength in uT. Both start at 0 and are never reset, so they cover
     * every reading since this fragment instance was created.
     */
    private double maxMagnetic = 0;
    private double minMagnetic = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return loadView(R.layout.fragment_magnetic, container, context);
    }
    @Override
    protected void initView(View view) {
        setTitleCenter("磁场探测");
        viewBinding.mProgressView.initView(500,"uT");
        initSensorManager();
        setNeedChargeType("USE_TIME_MAGNETIC");
    }

    private void initSensorManager(){
        // 传感器管理对象
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
    }
    private void showMaxMagnetic(double magnetic){
        if (magnetic > maxMagnetic){
            maxMagnetic = magnetic;
            viewBinding.tvMaxMagnetic.setText("最大磁场："+ PublicUtil.round(maxMagnetic,2)+"uT");
        }
    }

    private void showMinMagnetic(double magnetic){
        // A minimum of 0 means no reading yet, so the first event always sets it. For example,
        // readings 40, 60 and 30 move the minimum to 40 and then 30, while the maximum goes to 40
        // and then 60.
        if (minMagnetic == 0 || minMagnetic > magnetic){
            minMagnetic = magnetic;
            viewBinding.tvMinMagnetic.setText("最小磁场："+ PublicUtil.round(minMagnetic,2)+"uT");
        }
    }

    /**
     * 注册传感器
     */
    private void registerSensor(){
        // Guards against a call made before initSensorManager has assigned the manager.
        if (mSensorManager != null) {
            // 获得磁场传感器
            Sensor magneticFieldSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            // 注册监听
            mSensorManager.registerListener(mSensorEventListener, magneticFieldSensor,SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * 取消传感器
     */
    private void unregisterSensor(){
        if (mSensorManager != null) {
            // Unregistering by listener alone removes it from every sensor it was registered for.
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    /** 传感器监听 */
    private final SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if(sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){
                // 获取磁场的值
                double magneticX = sensorEvent.values[0];
                double magneticY = sensorEvent.values[1];
                double magneticZ = sensorEvent.values[2];
                // Math.round returns a long, which is cast to double, so a reading of 23.4 is
                // shown as 23.0uT.
                viewBinding.tvXMagnetic.setText((double) Math.round(magneticX)+"uT");
                viewBinding.tvYMagnetic.setText((double) Math.round(magneticY)+"uT");
                viewBinding.tvZMagnetic.setText((double) Math.round(magneticZ)+"uT");
                // Strength is the length of the field vector; for example, x=30, y=40, z=0 gives
                // 50. The gauge gets the rounded value, while the max and min keep full precision.
                double magnetic = Math.sqrt(sensorEvent.values[0]*sensorEvent.values[0]+
                        sensorEvent.values[1]*sensorEvent.values[1]+
                        sensorEvent.values[2]*sensorEvent.values[2]);
                viewBinding.mProgressView.setData(Math.round(magnetic));
                showMaxMagnetic(magnetic);
                showMinMagnetic(magnetic);
                viewBinding.tvStatus.setText("检测中");
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };


    @Override
    public void onResume() {
        super.onResume();
        /**********Java代码注册传感器监听器***********/
        registerSensor();
    }

    @Override
    public void onPause() {
        super.onPause();
        /****************注销传感器监听********************/
        unregisterSensor();
    }
}
