/*
 * Checks that the registered format mask converter returns a value matching its mask unchanged,
 * refuses any other with ConverterException, and keeps its mask across state saving.
 */
package oracle.adf.view.faces.industrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.faces.component.UIInput;
import javax.faces.convert.ConverterException;

import oracle.adf.view.faces.converter.industrial.FormatMaskConverter;

import org.junit.Test;

public class FormatMaskConverterTest
  extends FacesConfigTestCase
{
  private final UIInput input = new UIInput();

  private FormatMaskConverter converter(String formatMask)
  {
    // Created through the application by id, so this relies on the registration done before each
    // test.
    FormatMaskConverter converter =
      (FormatMaskConverter)application.createConverter(FormatMaskConverter.CONVERTER_ID);
    converter.setFormatMask(formatMask);
    return converter;
  }

  private void assertRefused(FormatMaskConverter converter, String value)
  {
    try
    {
      converter.getAsObject(facesContext, input, value);
      // fail throws AssertionError, which the catch below does not take, so an accepted value
      // fails the test.
      fail(value + " should not match " + converter.getFormatMask());
    }
    catch (ConverterException expected)
    {
    }
  }

  @Test
  public void matchingValueComesBackUnchangedAndAnyOtherIsRefused()
  {
    // Java escapes halve the backslashes: the masks are \X1 and \\, where a backslash makes the
    // next character literal, so \X1 accepts X1 but not A1.
    String[][] accepted = { { "XX-X", "AB-1" }, { "\\X1", "X1" }, { "\\\\", "\\" } };
    for (String[] pair : accepted)
      assertEquals(pair[1], converter(pair[0]).getAsObject(facesContext, input, pair[1]));

    // A literal in the mask must match exactly and the length must equal the mask's, so AB- and
    // AB-12 fail XX-X; a mask ending in a lone backslash refuses AB.
    String[][] refused = {
      { "XX-X", "AB_1" }, { "\\X1", "A1" }, { "\\\\", "A" }, { "XX-X", "AB-" },
      { "XX-X", "AB-12" }, { "X\\", "AB" } };
    for (String[] pair : refused)
      assertRefused(converter(pair[0]), pair[1]);
  }

  @Test
  public void maskSurvivesSaveAndRestore()
  {
    FormatMaskConverter restored = new FormatMaskConverter();
    restored.restoreState(facesContext, converter("XX-X").saveState(facesContext));
    assertEquals("AB-1", restored.getAsObject(facesContext, input, "AB-1"));
    assertRefused(restored, "ABC");
  }

  @Test
  public void nullRendersEmptyAndNoMaskKeepsTheValue()
  {
    assertEquals("", converter("XX-X").getAsString(facesContext, input, null));
    assertEquals("ABC", converter(null).getAsObject(facesContext, input, "ABC"));
    try
    {
      converter("XX-X").getAsString(facesContext, input, 5);
      fail("a non-String value should be refused");
    }
    catch (ConverterException expected)
    {
    }
  }
}
