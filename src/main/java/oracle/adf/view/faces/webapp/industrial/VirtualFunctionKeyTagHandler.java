/*
 * Adds a Facelets rule that binds the launchListener and returnListener tag attributes. Each
 * attribute's expression becomes a MethodBinding taking one LaunchEvent or ReturnEvent, set
 * through the component's write method for that attribute when the tag is applied.
 */
package oracle.adf.view.faces.webapp.industrial;

import java.lang.reflect.Method;

import javax.faces.FacesException;
import javax.faces.el.MethodBinding;
import javax.faces.view.facelets.ComponentConfig;
import javax.faces.view.facelets.ComponentHandler;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.MetaRule;
import javax.faces.view.facelets.MetaRuleset;
import javax.faces.view.facelets.Metadata;
import javax.faces.view.facelets.MetadataTarget;
import javax.faces.view.facelets.TagAttribute;

import oracle.adf.view.faces.event.LaunchEvent;
import oracle.adf.view.faces.event.ReturnEvent;

/**
 * Facelets handler of the two virtual function key tags: turns the launchListener and
 * returnListener attributes into the MethodBinding the components hold.
 */
public class VirtualFunctionKeyTagHandler
  extends ComponentHandler
{
  public VirtualFunctionKeyTagHandler(ComponentConfig config)
  {
    super(config);
  }

  protected MetaRuleset createMetaRuleset(Class type)
  {
    // The extra rule is appended to the default ruleset, so other attributes keep their usual
    // handling.
    return super.createMetaRuleset(type).addRule(_DIALOG_LISTENER_RULE);
  }

  private static final MetaRule _DIALOG_LISTENER_RULE = new MetaRule()
  {
    public Metadata applyRule(String name, final TagAttribute attribute, MetadataTarget meta)
    {
      final Class eventClass;
      // Returning null for any other attribute name leaves that attribute to the remaining rules.
      if ("launchListener".equals(name))
        eventClass = LaunchEvent.class;
      else if ("returnListener".equals(name))
        eventClass = ReturnEvent.class;
      else
        return null;

      final Method setter = meta.getWriteMethod(name);
      return new Metadata()
      {
        public void applyMetadata(FaceletContext ctx, Object instance)
        {
          // The binding is built each time the tag is applied, and the bound method must take
          // exactly one argument of eventClass.
          MethodBinding binding = ctx.getFacesContext().getApplication()
                                     .createMethodBinding(attribute.getValue(),
                                                          new Class[] { eventClass });
          try
          {
            setter.invoke(instance, binding);
          }
          catch (Exception e)
          {
            // Reflection failures from the setter are rethrown unchecked as FacesException.
            throw new FacesException(e);
          }
        }
      };
    }
  };
}
