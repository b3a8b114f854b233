package com.calvazo.mhbsdk.domain;

/**
 * 下載聲明的條件: the MedicalDataRequest JSON read back by DataDownloadStatementActivity
 */
public class DownloadStatement extends MedicalDataRequest {
}
