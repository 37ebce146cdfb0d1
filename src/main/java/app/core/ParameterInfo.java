/*
 * Describes one parameter entry through annotated fields, where label and class_name are required
 * and parameter is optional.
 */
package app.core;

public final class ParameterInfo extends ParameterBase
{
	@ParameterBase.Attribute(name = "label", required = true)
	public String label;
	
	@ParameterBase.Attribute(name = "class_name", required = true)
	public String className;
	
	@ParameterBase.Attribute(name = "parameter", required = false)
	public String parameter=null;
}
