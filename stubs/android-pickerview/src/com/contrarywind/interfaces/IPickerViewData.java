// Stand-in for Android-PickerView's wheelview (not served): an item that gives the text its wheel shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
