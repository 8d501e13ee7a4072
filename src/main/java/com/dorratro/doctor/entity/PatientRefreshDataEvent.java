package com.dorratro.doctor.entity;

// 刷新患者数据
public class PatientRefreshDataEvent {
}
