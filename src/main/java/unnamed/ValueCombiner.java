/*
 * A two-argument function whose behaviour is chosen by kind. Kinds 11, 12 and the default check
 * both arguments for null and build a new model object. Kinds 7 to 9 fold over nodes, collecting,
 * finding or counting Leaf values. Kind 5 orders records, kind 6 builds a layout, kind 4 picks the
 * first non-null, kind 3 requires two nulls, and kinds 0 to 2 return the first argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ValueCombiner implements Function2 {
    public final byte kind;

    public ValueCombiner(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Integer n;
        switch (this.kind) {
            case 12: {
                Resolver resolver = (Resolver)object;
                ResolverContext context = (ResolverContext)object2;
                // getClass throws NullPointerException on a null argument, so nulls fail before
                // the model is built.
                resolver.getClass();
                context.getClass();
                return new DeviceOwnerViewModel();
            }
            case 11: {
                Resolver resolver = (Resolver)object;
                ResolverContext context = (ResolverContext)object2;
                resolver.getClass();
                context.getClass();
                return new ResultHolder();
            }
            case 10: {
                // Hands the first argument to the global sink. The second argument is only cast,
                // and the result is always Unit.
                Sink sink = Globals.sink;
                Unit unit = (Unit)object2;
                sink.accept(object);
                return Unit.INSTANCE;
            }
            case 9: {
                Builder builder = (Builder)object;
                Node node = (Node)object2;
                // Non-Leaf nodes leave the builder unchanged. A leaf's value and the leaf go to
                // index count in items and leaves, then count grows by one: count 2 fills index 2
                // and becomes 3. Both arrays must have room.
                if (node instanceof Leaf) {
                    Leaf leaf = (Leaf)node;
                    Anchor anchor = builder.anchor;
                    Object o = leaf.value();
                    Object[] objectArray = builder.items;
                    int n2 = builder.count;
                    objectArray[n2] = o;
                    Leaf[] leafArray = builder.leaves;
                    builder.count = n2 + 1;
                    leafArray[n2] = leaf;
                }
                return builder;
            }
            case 8: {
                Leaf leaf = (Leaf)object;
                Node node = (Node)object2;
                // Keeps an accumulated leaf if there is one. Otherwise it returns the node when it
                // is a Leaf, or null.
                leaf = leaf != null ? leaf : (node instanceof Leaf ? (Leaf)node : null);
                return leaf;
            }
            case 7: {
                Node node = (Node)object2;
                if (node instanceof Leaf) {
                    // For a Leaf, a non-Integer accumulator counts as 1 and 0 returns the node
                    // itself. Otherwise the count is incremented: null gives 2 and 3 gives 4. A
                    // non-Leaf returns the accumulator unchanged.
                    if (object instanceof Integer) {
                        n = (Integer)object;
                    } else {
                        n = null;
                    }
                    int n3 = n != null ? n.intValue() : 1;
                    if (n3 == 0) {
                        object = node;
                    } else {
                        object = n3 + 1;
                    }
                }
                return object;
            }
            case 6: {
                Source source = (Source)object;
                Element element = (Element)object2;
                // The vertical flag is true only for Orientation.Vertical. The first argument is
                // cast but unused.
                return Layouts.create(element.state.get(), (Orientation)element.orientation.getValue() == Orientation.Vertical);
            }
            case 5: {
                Record first = (Record)object;
                Record second = (Record)object2;
                k12 keySet = first.attributes;
                AttributeKey entry = Keys.order;
                // A record without the order attribute counts as 0. For example, orders 2 and
                // missing give Float.compare(2, 0), which is 1.
                Number f = (Number)keySet.values.get(entry);
                if (f == null) {
                    f = Float.valueOf(0.0f);
                }
                float f2 = f.floatValue();
                Record current = second;
                keySet = current.attributes;
                entry = Keys.order;
                Number f3 = (Number)keySet.values.get(entry);
                if (f3 == null) {
                    f3 = Float.valueOf(0.0f);
                }
                float f4 = f3.floatValue();
                return Float.compare(f2, f4);
            }
            case 4: {
                // Returns the first argument unless it is null.
                return object == null ? object2 : object;
            }
            case 3: {
                // Any non-null argument calls Checks.fail, and two nulls return null.
                if (object != null || object2 != null) {
                    Checks.fail();
                }
                return null;
            }
            case 2: {
                // The casts check both argument types, and the first argument is returned.
                Boolean bl2 = (Boolean)object;
                object2 = (Boolean)object2;
                return bl2;
            }
            case 1: {
                Object object3 = (Token)object;
                Token token = (Token)object2;
                return object3;
            }
            case 0: {
                Object object4 = (Box)object;
                Box box = (Box)object2;
                return object4;
            }
            default: {
                // Any kind not listed above builds a new StateModel.
                Resolver resolver = (Resolver)object;
                ResolverContext context = (ResolverContext)object2;
                resolver.getClass();
                context.getClass();
                return new StateModel();
            }
        }
    }
}
