// Stand-in for the bigkoo Android-PickerView options picker: the app only declares a field of this type.
package com.bigkoo.pickerview;

public class OptionsPickerView {
}
