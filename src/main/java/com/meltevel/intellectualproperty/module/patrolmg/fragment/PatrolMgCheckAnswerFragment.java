/*
 * Shows one page of the check questionnaire for a single PatrolPoint.Record.Item. The item's
 * options appear as a radio group; without options, a text field is shown. The item and its index
 * arrive through the arguments set by newInstance. The current answer is written back into the
 * item when the view is destroyed and when getAnswerItem is called. validateAnswer reads the same
 * answer, so it also works while the page has no view.
 */
package com.meltevel.intellectualproperty.module.patrolmg.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolPoint;

import java.util.List;

/**
 * 检查答题的一页：一个检查项，有选项时单选作答，否则填写文字。
 */
public class PatrolMgCheckAnswerFragment extends Fragment {

    private int index;
    private PatrolPoint.Record.Item item;

    private RadioGroup optionGroup;
    private EditText answerEdit;

    public static PatrolMgCheckAnswerFragment newInstance(int index, PatrolPoint.Record.Item item) {
        PatrolMgCheckAnswerFragment fragment = new PatrolMgCheckAnswerFragment();
        Bundle args = new Bundle();
        // The index and item go in the arguments because those are kept when the fragment is
        // recreated. This is why the item must be Serializable.
        args.putInt("index", index);
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            index = args.getInt("index");
            item = (PatrolPoint.Record.Item) args.getSerializable("item");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.patrol_fragment_check_answer, container, false);
        TextView nameText = view.findViewById(R.id.item_name_text);
        optionGroup = view.findViewById(R.id.option_group);
        answerEdit = view.findViewById(R.id.answer_edit);

        // The index is zero-based, so index 0 is shown as "1. name".
        nameText.setText((index + 1) + ". " + item.getName());
        List<String> options = item.getOptions();
        if (options != null && options.size() > 0) {
            answerEdit.setVisibility(View.GONE);
            for (String option : options) {
                RadioButton button = new RadioButton(getContext());
                // Each button needs its own id so the RadioGroup keeps a single choice and
                // getCheckedRadioButtonId can identify the checked one.
                button.setId(View.generateViewId());
                button.setText(option);
                optionGroup.addView(button);
                // A saved answer is restored only when it matches an option's text exactly.
                if (option.equals(item.getAnswer())) button.setChecked(true);
            }
        } else {
            optionGroup.setVisibility(View.GONE);
            answerEdit.setText(item.getAnswer());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Saving here keeps the answer when the pager destroys an off-screen page's view, because
        // onCreateView reads it back from the item.
        item.setAnswer(currentAnswer());
        super.onDestroyView();
    }

    /**
     * 当前页面上的答案；页面还未创建时为已保存的答案
     */
    private String currentAnswer() {
        // Without a view the widget fields cannot be read, so the last saved answer is returned.
        if (getView() == null) return item.getAnswer();
        if (optionGroup.getVisibility() == View.VISIBLE) {
            RadioButton checked = optionGroup.findViewById(optionGroup.getCheckedRadioButtonId());
            // If no option is checked the answer is null, which validateAnswer treats as empty.
            return checked != null ? checked.getText().toString() : null;
        }
        // Text answers are trimmed, so input made only of spaces counts as empty.
        return answerEdit.getText().toString().trim();
    }

    public boolean validateAnswer() {
        if (TextUtils.isEmpty(currentAnswer())) {
            ToastHelper.showToast(getContext(), getString(R.string.patrol_check_answer_empty));
            return false;
        }
        return true;
    }

    public PatrolPoint.Record.Item getAnswerItem() {
        item.setAnswer(currentAnswer());
        return item;
    }
}
