/*
 * Forwards every click on a menu view to the controller's menuClick, passing the clicked view
 * along.
 */
package unnamed;

import android.view.View;

import us.renbenix.edit.sdk.base.controller.PGEditController;

public class MenuClickListener implements View.OnClickListener {
  final PGEditController controller;

  public MenuClickListener(PGEditController pGEditController) {
    this.controller = pGEditController;
  }

  @Override
  public void onClick(View view) {
    this.controller.menuClick(view);
  }
}
