/*
 * Checks that one popup object, held in the variable pop, is created by the show step and then
 * reused by later show steps under a new title. The test also checks that the set-value step fills
 * it and marks a field active, that it hides, and that it can be shown again.
 */
package extensions.ktm.autoclicker.popupWindow;

import static ktm.lordui.TestData.step;
import static org.junit.jupiter.api.Assertions.*;

import extensions.ktm.autoclicker.popupWindow.listPopup.HidePopupWindowDataElement;
import extensions.ktm.autoclicker.popupWindow.listPopup.PopupWindowOwner;
import extensions.ktm.autoclicker.popupWindow.listPopup.SetPopupValueWindowDataElement;
import extensions.ktm.autoclicker.popupWindow.listPopup.ShowPopupWindowDataElement;

import ktm.lordui.TestData;
import ktm.lordui.data.Memory;

import org.junit.jupiter.api.Test;

class PopupWindowTest {
	@Test
	void popupIsShownRenamedFilledHiddenAndShownAgain() {
		// The fields are the values list, the title and the variable name, each an expression, so
		// texts are quoted.
		Memory memory = TestData.run(step(new ShowPopupWindowDataElement(), "[\"A\", \"B\"]", "\"First\"", "\"pop\""));
		PopupWindowOwner popup = (PopupWindowOwner) memory.getVariable("pop").getValue();
		assertTrue(popup.getDialog().isVisible());
		assertEquals(2, popup.getValues().size());

		TestData.run(memory, step(new ShowPopupWindowDataElement(), "[\"C\"]", "\"Second\"", "\"pop\""),
				step(new SetPopupValueWindowDataElement(), "pop", "1", "\"value\""));
		// The second show must update the same popup object instead of replacing it.
		assertSame(popup, memory.getVariable("pop").getValue());
		assertEquals("Second", popup.getDialog().getTitle());
		// Showing again with only ["C"] leaves the two existing values in place; only the title
		// changes.
		assertEquals(2, popup.getValues().size());
		assertEquals("value", popup.getValues().get(1).getText());
		// Index 1 addresses the second value, which also becomes the active field.
		assertEquals(1, popup.getActiveFieldNo());

		TestData.run(memory, step(new HidePopupWindowDataElement(), "pop"));
		assertFalse(popup.getDialog().isVisible());

		TestData.run(memory, step(new ShowPopupWindowDataElement(), "[\"C\"]", "\"Third\"", "\"pop\""));
		assertTrue(popup.getDialog().isVisible());
		// The dialog is disposed so that no window stays open after the test.
		popup.getDialog().dispose();
	}
}
