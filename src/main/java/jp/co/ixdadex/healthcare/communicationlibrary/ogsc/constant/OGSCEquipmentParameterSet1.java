package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.constant;

public class OGSCEquipmentParameterSet1 {
}
