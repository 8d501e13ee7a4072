/*
 * Holds one blood-pressure reading: user number, date and time fields, unit, systolic, diastolic,
 * pulse and a status bit field. Flags are read from status through bit masks, and isValidate
 * checks the date and time ranges. It implements Parcelable, so writeToParcel and CREATOR must
 * keep the same field order.
 */
package com.ixdadex.HEM7081IT;

import android.os.Parcel;
import android.os.Parcelable;

public class HEM7081ITData  implements Parcelable{
	private static final String SPERATOR=" | ";
	/**
	 * Bit 8 marks an irregular pulse and bit 9 body movement; a status of 0x0300 sets both.
	 */
	protected static final int MASK_PULSE_IRREGULAR = 0x0100;
	protected static final int MASK_BODY_MOVEMENT = 0x0200;
	
	public int userNumber;
	public int year;
	public int month;
	public int dayofMonth;
	public int hourOfDay;
	public int minute;
	public int second;
	public int unit;
	public int systric;
	public int diastric;
	public int pulse;
	public int status;

	public boolean isBodyMoved(){
		return (status & MASK_BODY_MOVEMENT)>0;
	}
	
	public boolean isPulseIrregular(){
		return (status & MASK_PULSE_IRREGULAR)>0;
	}

	/**
	 * Day is checked only against 1 to 31, whatever the month, and any year below 10 is rejected.
	 */
	public boolean isValidate() {
		boolean valid = true;
		
		// The first range that fails decides the result; later checks are skipped.
		if(year<10)
			valid = false;
		else if(month<1||month>12)
			valid = false;
		else if(dayofMonth<1||dayofMonth>31)
			valid = false;
		else if(hourOfDay<0||hourOfDay>23)
			valid = false;
		else if(minute<0||minute>59)
			valid = false;
		else if(second<0||second>59)
			valid = false;
		return valid;
	}
	
	public String toString(){
		// For example, user 1, 15-3-7 08:05:09, unit 0, 120/80, pulse 70, status 256 gives "1 |
		// 15-3-7 8:5:9 | 0 | 120 | 80 | 70 | 256".
		return ""+userNumber+SPERATOR+year+"-"+month+"-"+dayofMonth+" "+hourOfDay+":"+minute+":"+second+SPERATOR+unit+SPERATOR+systric+SPERATOR
			+diastric+SPERATOR+pulse+ SPERATOR+status;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Twelve ints in a fixed order; createFromParcel reads them back in exactly this order.
		dest.writeInt(userNumber);
		dest.writeInt(year);
		dest.writeInt(month);
		dest.writeInt(dayofMonth);
		dest.writeInt(hourOfDay);
		dest.writeInt(minute);
		dest.writeInt(second);
		dest.writeInt(unit);
		dest.writeInt(systric);
		dest.writeInt(diastric);
		dest.writeInt(pulse);
		dest.writeInt(status);
	}
	
	public static final Parcelable.Creator<HEM7081ITData> CREATOR = new Creator<HEM7081ITData>() {  
        @Override  
        public HEM7081ITData[] newArray(int size) {  
            return new HEM7081ITData[size];  
        }  
  
        @Override  
        public HEM7081ITData createFromParcel(Parcel source) {  
			// Reads must follow writeToParcel's order, or values land in the wrong fields.
			HEM7081ITData data = new HEM7081ITData();
			data.userNumber=source.readInt();
        	data.year=source.readInt();
        	data.month=source.readInt();
        	data.dayofMonth=source.readInt();
        	data.hourOfDay=source.readInt();
        	data.minute=source.readInt();
        	data.second=source.readInt();
        	data.unit=source.readInt();
        	data.systric=source.readInt();
        	data.diastric=source.readInt();
        	data.pulse=source.readInt();
        	data.status=source.readInt();
            return data;  
        }  
    };
}
