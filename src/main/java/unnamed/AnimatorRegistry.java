package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

/** Mants el {@link ValueAnimator} i l'estat associat a cada animació iniciada. */
public final class AnimatorRegistry {

  /** Entrada per a una animació. */
  public static class Entry {
    public final int[] stateSet;
    public final ValueAnimator animator;

    public Entry(int[] stateSet, ValueAnimator animator) {
      this.stateSet = stateSet;
      this.animator = animator;
    }
  }

  /** Animators registrats. */
  public final ArrayList<Entry> entries = new ArrayList<>();

  /** L'entrada actual seleccionada. */
  public Entry selected = null;

  /** L'animació actual en execució. */
  public ValueAnimator runningAnimator = null;

  /**
   * Shared by every tracked animator. It clears runningAnimator only if the ending animator is
   * still the running one, so a newer animation started in the meantime stays recorded.
   */
  public final Animator.AnimatorListener endListener =
      new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
          if (runningAnimator == animator) {
            runningAnimator = null;
          }
        }
      };

  /** Permet que un {@link ValueAnimator} es seleccioni amb el seu conjunt d'estats corresponent. */
  public void track(int[] stateSet, ValueAnimator animator) {
    Entry entry = new Entry(stateSet, animator);
    animator.addListener(endListener);

    // Entries are only ever appended here. Tracking the same animator again adds a second entry
    // and a second listener registration.
    entries.add(entry);
  }
}
