/*
 * Holds one Waiter and prints it as WaiterEB(...) using the waiter's own string form.
 */
package unnamed;

public final class WaiterHolder {
    
    public final Waiter waiter;
    public WaiterHolder(Waiter waiter){
        this.waiter = waiter;
    }
    
    public String toString() {
        return "WaiterEB(" + waiter + ')';
    }
    
}
