/*
 * Declares how serializers are registered against a ClassId in polymorphic, contextual, sealed,
 * list and map forms, three of them taking a Function1 provider. SerializerBuilderUtil supplies a
 * static registerSealed that turns one fixed serializer into a provider returning it whatever list
 * it is given, and passes that provider to registerList on the same builder.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

// 定义序列化器构建器接口
public interface SerializerBuilder {
    // 存放接口方法的默认实现
    public abstract class SerializerBuilderUtil {

        public SerializerBuilderUtil(){
        }

        /**
         * 将固定的序列化器包装为提供者（忽略传入的列表，始终返回该序列化器），并交给 registerList 注册。
         */
        static public void registerSealed(SerializerBuilder _this, ClassId baseClass, Serializer baseSerializer){
            final Serializer serializer = baseSerializer;
            final class SerializerLambda extends LambdaBase implements Function1 {
                public SerializerLambda() {
                    super(1);
                }

                @NotNull
                public final Serializer invoke(@NotNull List<? extends Serializer> serializers) {
                    return serializer;
                }

                @Override
                public Object invoke(Object o) {
                    // The untyped Function1 entry point casts its argument to List and delegates
                    // to the typed invoke.
                    return invoke((List) o);
                }
            }

            _this.registerList(baseClass, new SerializerLambda());
        }
    }

    public void registerPolymorphic(ClassId baseClass, ClassId subClass, Serializer actualSerializer);

    public void registerContextual(ClassId kClass, Function1 serializerProvider);

    public void registerSealed(ClassId baseClass, Serializer actualSerializer);

    public void registerList(ClassId destination, Function1 serializerProvider);

    public void registerMap(ClassId destination, Function1 serializerProvider);
}
