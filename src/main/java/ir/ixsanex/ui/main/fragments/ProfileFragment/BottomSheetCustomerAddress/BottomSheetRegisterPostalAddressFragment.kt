/*
 * Shows a bottom sheet form for editing a user's contact details and address, then submits it
 * through RegisterPostalAddressViewModel.createCustomer. The billing flag, the Billing and
 * Shipping objects and an optional refresh callback come in through newInstance. onCreate copies
 * them into fields, and onCreateView uses them to fill the form, hide fields, color the inputs and
 * start observing the view model's status. Tapping send validates the visible inputs, shows a
 * progress bar and builds a RegisterPostalAddressInput from the fields plus the stored user id,
 * user name and password. The status observer then reports the outcome and closes the sheet on
 * success.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.databinding.BottomSheetRegisterPostalAddressBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.register_postal_address_inputs.BillingInput
import ir.ixsanex.model.input.register_postal_address_inputs.RegisterPostalAddressInput
import ir.ixsanex.model.input.register_postal_address_inputs.ShippingInput
import ir.ixsanex.model.output.customer.Billing
import ir.ixsanex.model.output.customer.Shipping
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetRegisterPostalAddress.RegisterPostalAddressViewModel
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Expects to be built through newInstance: billingItem and shippingItem are lateinit and are only
 * assigned from the arguments bundle in onCreate.
 */
class BottomSheetRegisterPostalAddressFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onAttach, which the framework calls before onCreate and onCreateView, so the
     * form helpers can read preferences and show toasts with it.
     */
    private lateinit var mContext: Context
    private lateinit var binding: BottomSheetRegisterPostalAddressBinding
    /**
     * Created lazily on first use with this fragment as the ViewModelStoreOwner, so the first call
     * happens in observeRequest during onCreateView.
     */
    private val viewModel: RegisterPostalAddressViewModel by lazy {
        ViewModelProvider(this)[RegisterPostalAddressViewModel::class.java]
    }
    /**
     * True selects the shorter contact-only form and the send path that posts no shipping data;
     * false shows every address field and posts billing and shipping data built from the same
     * inputs.
     */
    private var isBillingAddress: Boolean = false
    private lateinit var billingItem: Billing
    private lateinit var shippingItem: Shipping
    /**
     * Only newInstance sets this; when it is null, the success branch of the observer dismisses
     * without asking the caller to refresh.
     */
    private var refreshDataInterface: RefreshData? = null
    /**
     * Backs the country spinner. Index 0 is treated as "nothing chosen": the send handler maps
     * position 0 to an empty country string, and checkInputsForBillingAddress rejects it. Saved
     * countries are found by exact text match against these entries, so renaming an entry breaks
     * preselection of values stored under the old text.
     */
    private val countryList = arrayOf(
        "انتخاب کشور", "آروبا", "آرژانتین", "آلبانی", "آلمان", "آنتیل هلند",
        "آنتیگوا و باربودا", "آندورا", "آنگولا", "آنگیل", "اتریش", "اتیوپی", "اردن", "ارمنستان", "اریتره",
        "ازبکستان", "استرالیا",
        "استونی", "اسرائیل", "اسلواکی", "اسلوونی", "اسوالبارد و جان ماین", "اسپانیا", "افریقای جنوبی",
        "افغانستان", "الجزایر",
        "السالوادور", "امارات متحدهٔ عربی", "اندونزی", "اوروگوئه", "اوکراین", "اوگاندا", "اکوادر",
        "ایالات متحدهٔ امریکا",
        "ایتالیا", "ایران", "ایرلند", "ایسلند", "باربادوس", "باهاما", "بحرین", "برزیل", "برمودا", "برونئی",
        "بریتانیا",
        "بلغارستان", "بلژیک", "بلیز", "بنگلادش", "بنین", "بوتان", "بوتسوانا", "بوروندی", "بورکینافاسو",
        "بوسنی و هرزگوین",
        "بولیوی", "بیلوروسی", "تاجیکستان", "تانزانیا", "تایلند", "تایوان", "ترکمنستان", "ترکیه",
        "ترینیداد و توباگو",
        "تونس",
        "تونگا", "تووالو", "توکلائو", "توگو", "تیمور شرقی", "جامائیکا", "جبل\u200cالطارق", "جرسی",
        "جزایر آلاند",
        "جزایر ترک و کایکوس",
        "جزایر سلیمان", "جزایر فارو", "جزایر فالکلند", "جزایر مارشال",
        "جزایر ماریانای شمالی",
        "جزایر ویرجین ایالات متحده", "جزایر ویرجین بریتانیا", "جزایر کوچک دورافتادهٔ ایالات متحده",
        "جزایر کوک", "جزایر کوکوس", "جزایر کِیمن", "جزیرهٔ بووت", "جزیرهٔ مان", "جزیرهٔ نورفولک",
        "جزیرهٔ هرد و جزایر مک\u200cدونالد",
        "جزیرهٔ کریسمس", "جمهوری آذربایجان", "جمهوری افریقای مرکزی", "جمهوری دومینیکن",
        "جمهوری چک", "جنوبگان", "جورجیای جنوبی و جزایر ساندویچ جنوبی", "جیبوتی", "دانمارک", "دومینیک", "رواندا",
        "روسیه",
        "رومانی", "ریونیون", "زامبیا", "زلاند نو", "زیمبابوه", "سائو تومه و پرینسیپه", "ساحل عاج",
        "ساموا", "ساموای امریکا",
        "سان مارینو", "سری\u200cلانکا", "سنت بارتلیمی", "سنت لوسیا", "سنت مارتین",
        "سنت هلن", "سنت وینسنت و گرنادین", "سنت پیر و میکلون",
        "سنت کیتس و نویس", "سنگال", "سنگاپور", "سوئد", "سوئیس", "سوازیلند", "سودان", "سورینام", "سوریه",
        "سومالی",
        "سیرالئون", "سیشل", "شیلی", "صحرای غربی", "صربستان", "صربستان و مونته\u200cنگرو", "عراق", "عربستان سعودی",
        "عمان", "غنا", "فرانسه", "فلسطین", "فنلاند", "فیجی", "فیلیپین", "قبرس", "قرقیزستان", "قزاقستان",
        "قطر", "لائوس", "لبنان", "لتونی", "لسوتو", "لهستان", "لوکزامبورگ", "لیبریا", "لیبی", "لیتوانی",
        "لیختن\u200cاشتاین", "ماداگاسکار", "مارتینیک", "مالاوی", "مالت", "مالدیو",
        "مالزی", "مالی", "ماکائو، ناحیهٔ ویژهٔ حکومتی چین", "مایوت", "مجارستان", "مراکش",
        "مستعمره\u200cهای بریتانیا در اقیانوس هند", "مستعمره\u200cهای جنوبی فرانسه", "مصر", "مغولستان", "مقدونیه",
        "موریتانی", "موریس", "موزامبیک", "مولداوی", "موناکو", "مونته\u200cنگرو", "مونت\u200cسرات", "مکزیک",
        "میانمار",
        "میکرونزی", "نائورو", "ناحیهٔ نامشخص یا نامعتبر", "نامیبیا", "نروژ", "نپال", "نیجر", "نیجریه",
        "نیوئه", "نیکاراگوئه", "هاییتی", "هلند", "هند", "هندوراس", "هنگ\u200cکنگ، ناحیهٔ ویژهٔ حکومتی چین",
        "واتیکان", "والیس و فیوتونا", "وانواتو", "ونزوئلا", "ویتنام", "پاراگوئه", "پالائو", "پاناما", "پاپوا گینهٔ نو",
        "پاکستان", "پرتغال", "پرو", "پلی\u200cنزی فرانسه", "پورتو ریکو", "پیتکایرن", "چاد", "چین", "ژاپن", "کاستاریکا",
        "کالدونیای جدید", "کامبوج", "کامرون", "کانادا", "کرهٔ جنوبی", "کرهٔ شمالی", "کرواسی", "کلمبیا", "کنگو برازویل",
        "کنگو کینشاسا", "کنیا", "کوبا", "کومورو", "کویت", "کیریباتی", "کیپ ورد", "گابون", "گامبیا",
        "گرانادا", "گرجستان", "گرنزی", "گروئنلند", "گواتمالا", "گوادلوپ", "گوام", "گویان",
        "گویان فرانسه", "گینه", "گینهٔ استوایی", "گینهٔ بیسائو", "یمن", "یونان"
    )

    /**
     * Reads the three values newInstance put into the arguments. If the arguments are missing, the
     * fields keep their defaults and the lateinit items stay unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        args?.let {
            isBillingAddress = it.getBoolean("IS_BILLING_ADDRESS")
            // The not-null assertion throws right away if the bundle lacks a "BILLING" parcelable,
            // before any view is built.
            billingItem = it.getParcelable<Billing>("BILLING")!!
            shippingItem = it.getParcelable<Shipping>("SHIPPING")!!
        }
    }

    /**
     * Keeps the host context for later Prefs, adapter and toast calls.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the bottom sheet dialog adds the returned
        // root itself.
        binding = BottomSheetRegisterPostalAddressBinding.inflate(
            inflater,
            container,
            false
        )
        // The order matters. Fields are filled before hideUnnecceryData hides some of them, and
        // hidden fields keep their prefilled text, which still goes into the request. The observer
        // is registered before any click can start a request.
        setDefaultsData()
        hideUnnecceryData()
        applyColors()
        observeRequest()
        // The two branches differ in which validator runs and in whether a ShippingInput is sent.
        // Both read every field, including ones hidden in the billing form.
        binding.buttonSend.setOnClickListener {
            if (isBillingAddress) {
                if (checkInputsForPostalAddress()) {
                    showProgressBar(true)
                    // A spinner left on the first entry sends an empty country. Otherwise the
                    // displayed country name is sent as text, not as an index.
                    var country: String = if (binding.spinnerCountry.selectedItemPosition == 0) {
                        ""
                    } else {
                        binding.spinnerCountry.selectedItem.toString()
                    }
                    // User id, user name and password come from Prefs rather than the form. The
                    // email and names are sent both at the top level and inside BillingInput. The
                    // shipping argument is null on this path.
                    viewModel.createCustomer(
                        Prefs.getInteger(mContext, "USER_ID"),
                        RegisterPostalAddressInput(
                            binding.editeTextEmail.text.toString(),
                            Prefs.getString(mContext, "USER_PASSWORD"),
                            binding.editeTextFName.text.toString(),
                            binding.editeTextLName.text.toString(),
                            BillingInput(
                                binding.editeTextAddress1.text.toString(),
                                binding.editeTextAddress2.text.toString(),
                                binding.editeTextCity.text.toString(),
                                binding.editeTextCompanyName.text.toString(),
                                country,
                                binding.editeTextEmail.text.toString(),
                                binding.editeTextFName.text.toString(),
                                binding.editeTextLName.text.toString(),
                                binding.editeTextPhone.text.toString(),
                                binding.editeTextPostalCode.text.toString(),
                                binding.editeTextState.text.toString()
                            ),
                            null,
                            Prefs.getString(mContext, "USER_NAME")
                        )
                    )
                }
            } else {
                // This form shows every field, so the stricter check is used. It requires a real
                // country selection as well as all fields other than company and the second
                // address line.
                if (checkInputsForBillingAddress()) {
                    showProgressBar(true)
                    var country: String = if (binding.spinnerCountry.selectedItemPosition == 0) {
                        ""
                    } else {
                        binding.spinnerCountry.selectedItem.toString()
                    }
                    // ShippingInput is built from the same fields as BillingInput, so both
                    // addresses end up identical. ShippingInput takes no email or phone.
                    viewModel.createCustomer(
                        Prefs.getInteger(mContext, "USER_ID"),
                        RegisterPostalAddressInput(
                            binding.editeTextEmail.text.toString(),
                            Prefs.getString(mContext, "USER_PASSWORD"),
                            binding.editeTextFName.text.toString(),
                            binding.editeTextLName.text.toString(),
                            BillingInput(
                                binding.editeTextAddress1.text.toString(),
                                binding.editeTextAddress2.text.toString(),
                                binding.editeTextCity.text.toString(),
                                binding.editeTextCompanyName.text.toString(),
                                country,
                                binding.editeTextEmail.text.toString(),
                                binding.editeTextFName.text.toString(),
                                binding.editeTextLName.text.toString(),
                                binding.editeTextPhone.text.toString(),
                                binding.editeTextPostalCode.text.toString(),
                                binding.editeTextState.text.toString(),
                            ),
                            ShippingInput(
                                binding.editeTextAddress1.text.toString(),
                                binding.editeTextAddress2.text.toString(),
                                binding.editeTextCity.text.toString(),
                                binding.editeTextCompanyName.text.toString(),
                                country,
                                binding.editeTextFName.text.toString(),
                                binding.editeTextLName.text.toString(),
                                binding.editeTextPostalCode.text.toString(),
                                binding.editeTextState.text.toString(),
                            ),
                            Prefs.getString(mContext, "USER_NAME")
                        )
                    )
                }
            }
        }
        // The click listener and observer stay active until the sheet is dismissed, which only
        // happens here on DONE or when the user closes the sheet.
        return binding.root
    }

    /**
     * For the billing form, hides every address input and the country spinner and its label,
     * leaving names, email and phone visible. The hidden views still hold the values from
     * setDefaultsData.
     */
    private fun hideUnnecceryData() {
        if (isBillingAddress) {
            binding.textInputAddress1.visibility = View.GONE
            binding.textInputAddress2.visibility = View.GONE
            binding.textInputCity.visibility = View.GONE
            binding.textInputCompanyName.visibility = View.GONE
            binding.textInputPostalCode.visibility = View.GONE
            binding.textInputState.visibility = View.GONE
            binding.spinnerCountry.visibility = View.GONE
            binding.textViewCountry.visibility = View.GONE
        }
    }

    /**
     * Returns true only when the eight listed fields are non-empty and the spinner is past index
     * 0. Each failure shows one toast and returns false. Text is not trimmed, so a field with just
     * a space counts as filled.
     */
    private fun checkInputsForBillingAddress(): Boolean {
        var result: Boolean
        if (binding.editeTextFName.text.toString().isNotEmpty()
            && binding.editeTextLName.text.toString().isNotEmpty()
            && binding.editeTextAddress1.text.toString().isNotEmpty()
            && binding.editeTextCity.text.toString().isNotEmpty()
            && binding.editeTextEmail.text.toString().isNotEmpty()
            && binding.editeTextPhone.text.toString().isNotEmpty()
            && binding.editeTextPostalCode.text.toString().isNotEmpty()
            && binding.editeTextState.text.toString().isNotEmpty()
        ) {
            // Reached only when every text field is filled, so the missing-country toast never
            // shows together with the generic one.
            if (binding.spinnerCountry.selectedItemPosition == 0) {
                ToastUtils.showToast(mContext, "لطفا کشور محل سکونت خود را انتخاب کنید", true, true)
                result = false
            } else {
                result = true
            }
        } else {
            ToastUtils.showToast(mContext, getString(R.string.please_enter_all_inputs), true, true)
            result = false
        }
        return result
    }


    private fun checkInputsForPostalAddress(): Boolean {
        var result = false
        if (binding.editeTextFName.text.toString().isNotEmpty()
            && binding.editeTextLName.text.toString().isNotEmpty()
            && binding.editeTextEmail.text.toString().isNotEmpty()
        ) {
            val pattern: Pattern =
                Pattern.compile("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")
            val matcher: Matcher = pattern.matcher(binding.editeTextEmail.text.toString())
            // matches() requires the whole string to fit, unlike find(), so text with trailing
            // spaces or extra characters is rejected.
            result = matcher.matches()
        }
        // result is still false when a required field is empty, so that case and a failed regex
        // end in this same toast.
        if (!result) {
            ToastUtils.showToast(mContext, getString(R.string.please_enter_all_inputs), true, true)
        }
        return result
    }

    /**
     * Installs the country adapter first, because the selection lookups below cast the spinner's
     * adapter back to ArrayAdapter<String>. It then copies the item matching the form type into
     * the inputs, falling back to stored preferences for names, phone and email.
     */
    private fun setDefaultsData() {
        val adapter = ArrayAdapter(
            mContext,
            android.R.layout.simple_spinner_item,
            countryList
        )
        // Sets a separate row layout for the open dropdown; the closed spinner keeps
        // simple_spinner_item.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerCountry.adapter = adapter

        if (isBillingAddress) {
            // Stored names are used only when the item has both names empty and both preferences
            // are non-empty. If, say, only F_NAME is stored, both fields stay blank.
            if (billingItem.firstName == "" && billingItem.lastName == "") {
                if (Prefs.getString(mContext, "F_NAME") != "") {
                    if (Prefs.getString(mContext, "L_NAME") != "") {
                        binding.editeTextFName.setText(Prefs.getString(mContext, "F_NAME"))
                        binding.editeTextLName.setText(Prefs.getString(mContext, "L_NAME"))
                    }
                }
            } else {
                binding.editeTextFName.setText(billingItem.firstName)
                binding.editeTextLName.setText(billingItem.lastName)
            }
            binding.editeTextCompanyName.setText(billingItem.company)
            binding.editeTextState.setText(billingItem.state)
            binding.editeTextCity.setText(billingItem.city)
            binding.editeTextAddress1.setText(billingItem.address1)
            binding.editeTextAddress2.setText(billingItem.address2)
            binding.editeTextPostalCode.setText(billingItem.postcode)
            // An empty phone on the item falls back to the stored PHONE preference. A non-empty
            // one always wins over the preference.
            if (billingItem.phone == "") {
                if (Prefs.getString(mContext, "PHONE") != "") {
                    binding.editeTextPhone.setText(Prefs.getString(mContext, "PHONE"))
                }
            } else {
                binding.editeTextPhone.setText(billingItem.phone)
            }
            if (billingItem.email == "") {
                if (Prefs.getString(mContext, "EMAIL") != "") {
                    binding.editeTextEmail.setText(Prefs.getString(mContext, "EMAIL"))
                }
            } else {
                binding.editeTextEmail.setText(billingItem.email)
            }
            // getPosition compares by equals against the list entries and returns -1 when the
            // saved country is not among them.
            if (billingItem.country != "") {
                val adapter = binding.spinnerCountry.adapter as ArrayAdapter<String>
                val position = adapter.getPosition(billingItem.country)
                binding.spinnerCountry.setSelection(position)
            }
        } else {
            // Always true inside this else branch; the shipping form takes names, company and
            // address from shippingItem.
            if (!isBillingAddress) {
                if (shippingItem.firstName == "" && shippingItem.lastName == "") {
                    if (Prefs.getString(mContext, "F_NAME") != "") {
                        if (Prefs.getString(mContext, "L_NAME") != "") {
                            binding.editeTextFName.setText(Prefs.getString(mContext, "F_NAME"))
                            binding.editeTextLName.setText(Prefs.getString(mContext, "L_NAME"))
                        }
                    }
                } else {
                    binding.editeTextFName.setText(shippingItem.firstName)
                    binding.editeTextLName.setText(shippingItem.lastName)
                }
                binding.editeTextCompanyName.setText(shippingItem.company)
                binding.editeTextState.setText(shippingItem.state)
                binding.editeTextCity.setText(shippingItem.city)
                binding.editeTextAddress1.setText(shippingItem.address1)
                binding.editeTextAddress2.setText(shippingItem.address2)
                binding.editeTextPostalCode.setText(shippingItem.postcode)
                // Phone and email in the shipping form are read from billingItem, not
                // shippingItem, with the same preference fallback as the billing form.
                if (billingItem.phone == "") {
                    if (Prefs.getString(mContext, "PHONE") != "") {
                        binding.editeTextPhone.setText(Prefs.getString(mContext, "PHONE"))
                    }
                } else {
                    binding.editeTextPhone.setText(billingItem.phone)
                }
                if (billingItem.email == "") {
                    if (Prefs.getString(mContext, "EMAIL") != "") {
                        binding.editeTextEmail.setText(Prefs.getString(mContext, "EMAIL"))
                    }
                } else {
                    binding.editeTextEmail.setText(billingItem.email)
                }
                // Preselects the shipping country with the same text lookup used for the billing
                // country.
                if (shippingItem.country != "") {
                    val adapter = binding.spinnerCountry.adapter as ArrayAdapter<String>
                    val position = adapter.getPosition(shippingItem.country)
                    binding.spinnerCountry.setSelection(position)
                }
            }
        }
    }

    /**
     * Observed with the fragment as lifecycle owner, so updates arrive only while the fragment is
     * at least started. Every status except LOADING restores the send button, so the user can
     * retry after any failure.
     */
    private fun observeRequest() {
        viewModel.status.observe(this, Observer {
            // Runs before the when, so the error branches below only add a message and never leave
            // the progress bar showing.
            if (it != NetworkStatus.LOADING) {
                showProgressBar(false)
            }
            // 400 and 401 put the server's message inline in textViewError, which stays until the
            // next send clears it. Other failures use a toast or, for INTERNET_ERROR, a snackbar.
            // Remaining statuses, such as LOADING, do nothing.
            when (it) {
                NetworkStatus.DONE -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.operation_seccessfuly_done),
                        false,
                        true
                    )
                    // Lets the caller reload its data before the sheet closes. It is skipped when
                    // no callback was given.
                    refreshDataInterface?.refreshData()
                    dismiss()
                }
                NetworkStatus.ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true,
                        true
                    )
                }
                // Reads the error body at the time the status arrives. If errorBody has no value,
                // the safe call sets the text to null and the label shows empty.
                NetworkStatus.SERVER_ERROR_401 -> {
                    var error: ErrorModel? = viewModel.errorBody.value
                    binding.textViewError.text = error?.message
                }
                // Handled the same way as 401: the message goes to textViewError rather than a
                // toast.
                NetworkStatus.SERVER_ERROR_400 -> {
                    var error: ErrorModel? = viewModel.errorBody.value
                    binding.textViewError.text = error?.message
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_not_found), true, true)
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(mContext, getString(R.string.server_error_500), true, true)
                }
                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true,
                        true
                    )
                }
                // Uses the root view as the snackbar anchor, so it appears inside the bottom
                // sheet.
                NetworkStatus.INTERNET_ERROR -> {
                    SnakBarUtils.noInternetSnackbar(mContext, binding.root)
                }
                else -> {
                }
            }
        })
    }

    /**
     * Applies the stored COLOR_ACCENT to the send button, to the box outline and hint of every
     * text input, and to the progress bar tint. Color.parseColor throws IllegalArgumentException
     * when the stored string is not a recognized color, such as "#RRGGBB" or a named color.
     */
    private fun applyColors() {
        binding.buttonSend.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
        binding.textInputAddress1.boxStrokeColor =
            Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT"))
        binding.textInputAddress1.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
        binding.textInputAddress2.boxStrokeColor =
            Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT"))
        binding.textInputAddress2.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
        binding.textInputCity.boxStrokeColor =
            Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT"))
        binding.textInputCity.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
        binding.textInputCompanyName.boxStrokeColor =
            Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT"))
        binding.textInputCompanyName.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
        binding.textInputEmail.boxStrokeColor =
            Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT"))
        binding.textInputEmail.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
        binding.textInputFname.boxStrokeColor =
            Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT"))
        binding.textInputFname.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
        binding.textInputLName.boxStrokeColor =
            Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT"))
        binding.textInputLName.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
        binding.textInputPhone.boxStrokeColor =
            Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT"))
        binding.textInputPhone.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
        binding.textInputPostalCode.boxStrokeColor =
            Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT"))
        binding.textInputPostalCode.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
        binding.textInputState.boxStrokeColor =
            Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT"))
        binding.textInputState.hintTextColor =
            ColorStateList.valueOf(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
    }

    /**
     * Swaps the send button and the spinner, so only one is visible at a time and the button
     * cannot be tapped again while a request runs.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            // Clears any inline 400/401 message from a previous try as soon as a new request
            // starts.
            binding.textViewError.text = ""
            binding.buttonSend.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.buttonSend.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
        }
    }

    /**
     * The only place that fills the arguments onCreate reads and the only setter of
     * refreshDataInterface.
     */
    companion object {
        fun newInstance(
            isBillingAddress: Boolean,
            billing: Billing,
            shipping: Shipping,
            refreshDataInterface: RefreshData?
        ): BottomSheetRegisterPostalAddressFragment {
            val fragment = BottomSheetRegisterPostalAddressFragment()
            // The callback is a plain field, not part of the bundle. Passing null leaves the field
            // at its default null.
            if (refreshDataInterface != null)
                fragment.refreshDataInterface = refreshDataInterface
            // Both parcelables are stored under the keys onCreate reads with not-null assertions,
            // even for the billing form, which sends no shipping data.
            val bundle = Bundle()
            bundle.putBoolean("IS_BILLING_ADDRESS", isBillingAddress)
            bundle.putParcelable("BILLING", billing)
            bundle.putParcelable("SHIPPING", shipping)
            fragment.arguments = bundle
            return fragment
        }
    }
}
