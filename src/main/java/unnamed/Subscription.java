/*
 * Pairs a target object with an hM3 method and a volatile active flag that starts as true.
 */
package unnamed;

public final class Subscription {
  public final Object target;
  public final hM3 subscriberMethod;
  public volatile boolean active;

  public Subscription(Object target, hM3 subscriberMethod) {
    this.target = target;
    this.subscriberMethod = subscriberMethod;
    active = true;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof Subscription) {
      Subscription otherSubscription = (Subscription) other;
      // Targets match by identity and methods by equals, so two equal targets that are different
      // instances stay distinct; hashCode uses the f field, so equal methods must have equal f.
      return target == otherSubscription.target
          && subscriberMethod.equals(otherSubscription.subscriberMethod);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return target.hashCode() + subscriberMethod.f.hashCode();
  }
}
