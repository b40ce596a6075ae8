package unnamed;

public final class TabUtils {
	
	/**
	 * Moves focus from the first focused field to the next one, wrapping from the last field to
	 * the first. If no field is focused, or the array is empty, nothing changes.
	 */
	public static void tab(TextField...textFields) {
		int idx;
		for(idx = 0; idx < textFields.length; idx++) {
            TextField textField = textFields[idx];
            if(textField.isFocused()) {
                textField.setFocused(false);

                // Move focus to the next field, wrapping around to the first
                idx++;
                if(idx >= textFields.length) {
                    idx = 0;
                }

                textFields[idx].setFocused(true);
                break;
            }
		}
	}

}
