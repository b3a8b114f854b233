package com.calvazo.mhbsdk;

import com.google.gson.reflect.TypeToken;
import com.calvazo.mhbsdk.domain.MedicalInfoData;

import java.util.List;

final class DataProductionActivity$2$5 extends TypeToken<List<MedicalInfoData>>{

    private DataProductionActivity$2 owner;

    DataProductionActivity$2$5(DataProductionActivity$2 owner) {
        super();
        this.owner = owner;
    }
}
