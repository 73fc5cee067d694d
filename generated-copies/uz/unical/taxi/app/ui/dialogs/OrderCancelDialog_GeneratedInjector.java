/*
 * Declares the single hook that injects an OrderCancelDialog's dependencies.
 */
package uz.unical.taxi.app.ui.dialogs;

public interface OrderCancelDialog_GeneratedInjector {
  void injectOrderCancelDialog(OrderCancelDialog orderCancelDialog);
}
