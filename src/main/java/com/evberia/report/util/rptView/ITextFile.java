/*
 * Renders a report's title, header grid and body grid as an A4 PDF table and streams it as a
 * download. Header cells carry column and row spans. Positions covered by a merged cell hold null
 * or a zero span and are skipped, so the table places the remaining cells correctly.
 */
package com.evberia.report.util.rptView;

import com.evberia.report.util.Methods;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

public class ITextFile
{
    /**
     * titleArr must have at least one row, because its first row sets the column count.
     */
    public static void createPdf(String exportName, String title, CellTitleData[][] titleArr, CellBodyData[][] dataArr,
            String rptCode)
    {
        HttpServletResponse response = ServletActionContext.getResponse();
        response.setContentType("application/pdf");
        String headerValue = new StringBuilder("attachment; filename=\"").append(Methods.toUtf8String(exportName))
                .append(".pdf").append("\"").toString();
        response.setHeader("Content-Disposition", headerValue);
        try
        {
            Document document = new Document(PageSize.A4, 0, 0, 0, 0);
            PdfWriter.getInstance(document, response.getOutputStream());

            document.open();

            // STSong-Light with the UniGB-UCS2-H encoding is iText's CJK font pair, which lets
            // Chinese text render.
            BaseFont bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            Font FontChinese = new Font(bfChinese, 12, Font.NORMAL);

            document.add(new Paragraph(title, FontChinese));

            // Columns come from the first header row, and rows are reserved for every header and
            // body row; for example, 2 header rows and 10 body rows give 12.
            Table t = new Table(titleArr[0].length, titleArr.length + dataArr.length);
            t.setPadding(2);
            t.setBorderWidth(1);

            Font titleFont = new Font(bfChinese, 10, Font.BOLD);
            Font bodyFont = new Font(bfChinese, 9, Font.NORMAL);

            // 标题行假单元格处理，用于处理单元格合并
            for (int i = 0; i < titleArr.length; i++)
            {
                for (int j = 0; j < titleArr[i].length; j++)
                {
                    // Null or zero-span entries are placeholders inside a merged header cell;
                    // adding them would push later cells out of place.
                    if (titleArr[i][j] == null || titleArr[i][j].getColspan() == 0 || titleArr[i][j].getRowspan() == 0)
                    {
                        continue;
                    }
                    Cell cell = new Cell(new Paragraph(titleArr[i][j].getStr(), titleFont));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    // A span of 1 is the table default, so only other values are set.
                    if (titleArr[i][j].getColspan() != 1)
                    {
                        cell.setColspan(titleArr[i][j].getColspan());
                    }
                    if (titleArr[i][j].getRowspan() != 1)
                    {
                        cell.setRowspan(titleArr[i][j].getRowspan());
                    }
                    t.addCell(cell);
                }
            }
            // 内容处理
            if (dataArr.length > 0)
            {
                for (int i = 0; i < dataArr.length; i++)
                {
                    for (int j = 0; j < dataArr[i].length; j++)
                    {
                        // Body cells apply only rowspan and never colspan, so each data row is
                        // expected to fill every column itself.
                        if (dataArr[i][j] == null || dataArr[i][j].getRowspan() == 0)
                        {
                            continue;
                        }
                        Cell cell = new Cell(new Paragraph(dataArr[i][j].getStr(), bodyFont));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        if (dataArr[i][j].getRowspan() != 1)
                        {
                            cell.setRowspan(dataArr[i][j].getRowspan());
                        }
                        t.addCell(cell);
                    }
                }
            }
            // Closing the document writes the finished PDF to the response stream; the finally
            // block then flushes and closes the stream, even after an error.
            document.add(t);
            document.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                response.getOutputStream().flush();
                response.getOutputStream().close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

}
