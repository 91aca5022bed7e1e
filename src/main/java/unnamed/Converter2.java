/*
 * Interface pairing a ConvertInput-to-ConvertOutput conversion with a TransformValue transform.
 */
package unnamed;

public interface Converter2
{

    ConvertOutput convert(ConvertInput input);

    TransformValue transform(TransformValue c);
}
