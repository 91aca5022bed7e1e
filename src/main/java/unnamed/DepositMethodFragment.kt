package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.depositcoupon.DepositMethodObj
import cn.com.torrovo.data.depositcoupon.PayMethodObj
import cn.com.torrovo.page.depositNew.DepositStep2Activity
import cn.com.torrovo.page.depositNew.vm.DepositStep1ViewModel

/**
 * One pay-method tab of the deposit's first step: "0" the frequently used methods (the first
 * three of the answer), "1" the others. A method picked opens the second step with the account
 * and the method; one that still needs the bank channel check (isPassIdPoa false) asks for it.
 */
class DepositMethodFragment : Fragment() {

    companion object {
        fun newInstance(type: String) = DepositMethodFragment().apply { arguments = bundleOf("type" to type) }
    }

    private val viewModel: DepositStep1ViewModel by lazy {
        ViewModelProvider(requireActivity())[DepositStep1ViewModel::class.java]
    }
    private val methods = mutableListOf<DepositMethodObj>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_deposit_method, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.rvMethod)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = MethodAdapter()
        showMethods(viewModel.methodListLiveData.value)
        viewModel.refreshMethodListLiveData.observe(viewLifecycleOwner) {
            if ("00000000" == it?.resultCode) showMethods(it)
        }
    }

    private fun showMethods(answer: PayMethodObj?) {
        val all = answer?.data?.obj.orEmpty()
        methods.clear()
        methods.addAll(if (arguments?.getString("type") == "1") all.drop(3) else all.take(3))
        view?.findViewById<RecyclerView>(R.id.rvMethod)?.adapter?.notifyDataSetChanged()
    }

    private fun onMethodPicked(method: DepositMethodObj) {
        if (method.isPassIdPoa == false) {
            viewModel.validateBankIdPoa()
            return
        }
        startActivity(Intent(requireContext(), DepositStep2Activity::class.java)
            .putExtra("account", viewModel.account)
            .putExtra("method", method))
    }

    private inner class MethodAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_deposit_method, parent, false)) {}

        override fun getItemCount() = methods.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val method = methods[position]
            val item = holder.itemView
            ImageLoader2.load(this@DepositMethodFragment, method.iconUrl, item.findViewById<ImageView>(R.id.ivMethodIcon))
            item.findViewById<TextView>(R.id.tvMethodName).text = method.name
            item.findViewById<TextView>(R.id.tvMethodLimit).text =
                "${method.limitAmountMin.ifNull()} - ${method.limitAmountMax.ifNull()} ${viewModel.account?.currencyType.ifNull()}"
            item.setOnClickListener { onMethodPicked(method) }
        }
    }
}
