/*
 * Binds the fragment_profile_details layout, where twelve of the thirteen children are included
 * sub-layouts. For each sub-layout, bind finds its root view by id and turns it into a nested
 * binding: nine ItemSettingBinding rows and three ItemSettingsHeaderBinding headers. Only the
 * toolbar is bound as a plain view. inflate creates the tree and delegates to bind, which fails on
 * the first missing id with a NullPointerException carrying its resource name. Callers reach a
 * row's inner views through the nested binding in the matching field.
 */
package uz.unical.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import uz.unical.profile.R;

/**
 * Bindings for fragment_profile_details.
 */
public final class FragmentProfileDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view. The row's own widgets are reached through this field, and its
   * root view is the one found under R.id.agent.
   */
  @NonNull
  public final ItemSettingBinding agent;

  @NonNull
  public final ItemSettingBinding birthday;

  @NonNull
  public final ItemSettingBinding color;

  @NonNull
  public final ItemSettingBinding expiringDate;

  /**
   * One of three header fields. Each has its own binding type, distinct from the nine
   * ItemSettingBinding rows.
   */
  @NonNull
  public final ItemSettingsHeaderBinding headerCar;

  @NonNull
  public final ItemSettingsHeaderBinding headerGeneral;

  @NonNull
  public final ItemSettingsHeaderBinding headerLicence;

  @NonNull
  public final ItemSettingBinding name;

  @NonNull
  public final ItemSettingBinding number;

  @NonNull
  public final ItemSettingBinding numberOfSeats;

  @NonNull
  public final ItemSettingBinding phoneNumber;

  @NonNull
  public final ItemSettingBinding serialNumber;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The parameter order matches the alphabetical lookup order in bind, with the toolbar last. A
   * new row must be added to the fields, this list, the assignments and the constructor call in
   * bind together.
   */
  private FragmentProfileDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSettingBinding agent, @NonNull ItemSettingBinding birthday,
      @NonNull ItemSettingBinding color, @NonNull ItemSettingBinding expiringDate,
      @NonNull ItemSettingsHeaderBinding headerCar,
      @NonNull ItemSettingsHeaderBinding headerGeneral,
      @NonNull ItemSettingsHeaderBinding headerLicence, @NonNull ItemSettingBinding name,
      @NonNull ItemSettingBinding number, @NonNull ItemSettingBinding numberOfSeats,
      @NonNull ItemSettingBinding phoneNumber, @NonNull ItemSettingBinding serialNumber,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.agent = agent;
    this.birthday = birthday;
    this.color = color;
    this.expiringDate = expiringDate;
    this.headerCar = headerCar;
    this.headerGeneral = headerGeneral;
    this.headerLicence = headerLicence;
    this.name = name;
    this.number = number;
    this.numberOfSeats = numberOfSeats;
    this.phoneNumber = phoneNumber;
    this.serialNumber = serialNumber;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no parent-derived layout
    // parameters at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; attachToParent true relies on addView below and
    // so needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each of the thirteen steps sets id first and breaks on a null lookup. The break leaves id
    // naming the missing view and skips all later lookups and nested binds.
    missingId: {
      id = R.id.agent;
      // Typed as View because it is only the root of an included layout; its typed children come
      // from the nested bind on the next line.
      View agent = ViewBindings.findChildViewById(rootView, id);
      if (agent == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so the agent row's binding is built before
      // the birthday row is searched for.
      ItemSettingBinding binding_agent = ItemSettingBinding.bind(agent);

      id = R.id.birthday;
      View birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }
      ItemSettingBinding binding_birthday = ItemSettingBinding.bind(birthday);

      id = R.id.color;
      View color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }
      ItemSettingBinding binding_color = ItemSettingBinding.bind(color);

      id = R.id.expiring_date;
      View expiringDate = ViewBindings.findChildViewById(rootView, id);
      if (expiringDate == null) {
        break missingId;
      }
      ItemSettingBinding binding_expiringDate = ItemSettingBinding.bind(expiringDate);

      id = R.id.header_car;
      View headerCar = ViewBindings.findChildViewById(rootView, id);
      if (headerCar == null) {
        break missingId;
      }
      // Headers use ItemSettingsHeaderBinding.bind rather than ItemSettingBinding.bind, matching
      // the field type declared for them.
      ItemSettingsHeaderBinding binding_headerCar = ItemSettingsHeaderBinding.bind(headerCar);

      id = R.id.header_general;
      View headerGeneral = ViewBindings.findChildViewById(rootView, id);
      if (headerGeneral == null) {
        break missingId;
      }
      ItemSettingsHeaderBinding binding_headerGeneral = ItemSettingsHeaderBinding.bind(headerGeneral);

      id = R.id.header_licence;
      View headerLicence = ViewBindings.findChildViewById(rootView, id);
      if (headerLicence == null) {
        break missingId;
      }
      ItemSettingsHeaderBinding binding_headerLicence = ItemSettingsHeaderBinding.bind(headerLicence);

      id = R.id.name;
      View name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      ItemSettingBinding binding_name = ItemSettingBinding.bind(name);

      id = R.id.number;
      View number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }
      ItemSettingBinding binding_number = ItemSettingBinding.bind(number);

      id = R.id.number_of_seats;
      View numberOfSeats = ViewBindings.findChildViewById(rootView, id);
      if (numberOfSeats == null) {
        break missingId;
      }
      ItemSettingBinding binding_numberOfSeats = ItemSettingBinding.bind(numberOfSeats);

      id = R.id.phone_number;
      View phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }
      ItemSettingBinding binding_phoneNumber = ItemSettingBinding.bind(phoneNumber);

      id = R.id.serial_number;
      View serialNumber = ViewBindings.findChildViewById(rootView, id);
      if (serialNumber == null) {
        break missingId;
      }
      ItemSettingBinding binding_serialNumber = ItemSettingBinding.bind(serialNumber);

      // The toolbar is the only child bound directly as a view, not wrapped in a nested binding.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Builds the binding from the twelve nested bindings and the toolbar. The cast assumes the
      // root element is a LinearLayout.
      return new FragmentProfileDetailsBinding((LinearLayout) rootView, binding_agent,
          binding_birthday, binding_color, binding_expiringDate, binding_headerCar,
          binding_headerGeneral, binding_headerLicence, binding_name, binding_number,
          binding_numberOfSeats, binding_phoneNumber, binding_serialNumber, toolbar);
    }
    // For example, if only the serial number row is absent, twelve of the thirteen lookups run,
    // and id stays at R.id.serial_number. The message then names that resource, and the toolbar is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
