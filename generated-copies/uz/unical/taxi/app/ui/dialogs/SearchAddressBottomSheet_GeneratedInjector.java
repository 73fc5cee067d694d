/*
 * Declares the single hook that injects a SearchAddressBottomSheet's dependencies.
 */
package uz.unical.taxi.app.ui.dialogs;

public interface SearchAddressBottomSheet_GeneratedInjector {
  void injectSearchAddressBottomSheet(SearchAddressBottomSheet searchAddressBottomSheet);
}
